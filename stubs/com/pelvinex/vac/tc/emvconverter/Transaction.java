/*
 * Stand-in for the transaction of the vendor's contactless EMV kernel client (not served by any
 * registry): what the caller sets (amount as hex digits, "Payment" or "Refund", the reader) and what
 * the client reports (the CVM, the final status and the result TLVs, values by hex tag).
 */
package com.pelvinex.vac.tc.emvconverter;

import java.util.HashMap;

public class Transaction {

    public String amount;
    public String transactionType;
    public EmvReader emvReader;
    public String cvm;
    public String finalStatus;
    public HashMap<String, byte[]> resultTlv = new HashMap<>();
}
