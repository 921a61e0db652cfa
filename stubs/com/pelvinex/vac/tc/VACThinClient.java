/*
 * Stand-in for the vendor's contactless EMV kernel client (not served by any registry). It runs a
 * transaction synchronously over the transaction's reader: SELECT PPSE, SELECT of the first
 * application that the card lists, GET PROCESSING OPTIONS with the data that the card's PDOL asks
 * for (the transaction's amount and type, else the terminal data, zero-filled), then reports from
 * the card's answer:
 * - the final status from the cryptogram information data (9F27): "Approved" for a TC, "OnlineRequest"
 *   for an ARQC, "Declined" for an AAC; "TryAnotherCard" when the card is missing, refuses a command
 *   or gives no cryptogram;
 * - the CVM from the card's transaction qualifiers (9F6C) against the terminal's (9F66): online PIN
 *   or signature when the card asks for one that the terminal supports, "CVMDeclined" when the
 *   terminal does not, else "CVMNotRequired";
 * - the result TLVs: the card's primitive TLVs, and the amount (9F02) and type (9C) used.
 * It does no offline data authentication (the CA keys are not used) and reads no records.
 */
package com.pelvinex.vac.tc;

import android.content.Context;
import android.util.ArrayMap;

import com.gardatia.tlv.TlvParser;
import com.pelvinex.vac.tc.emvconverter.Utils;
import com.pelvinex.vac.tc.emvconverter.EmvReader;
import com.pelvinex.vac.tc.emvconverter.Transaction;
import com.s.bytes.ByteArray;
import com.talrolio.mpos.sdk.core.emv.tlv.Tlv;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.List;

public class VACThinClient {

    public interface TransactionCallback {
        void onComplete(int status, Transaction transaction);

        void onProgress(int status, Transaction transaction);

        void onFailure(int status, Transaction transaction);

        void onCVM(int status, Transaction transaction);
    }

    private static final byte[] PPSE = "2PAY.SYS.DDF01".getBytes();
    private static VACThinClient instance;

    private Context context;
    private Transaction current;

    public static synchronized VACThinClient getInstance() {
        if (instance == null) {
            instance = new VACThinClient();
        }
        return instance;
    }

    public void init(Context context, String clientId, String clientKey, Object options) {
        this.context = context;
    }

    /** Forgets the last transaction. */
    public void clearInternalData() {
        current = null;
    }

    public void startTransaction(Context context, Transaction transaction, TransactionCallback callback,
            ArrayMap<Object, Object> terminalData, List caKeys) throws Exception {
        current = transaction;
        ArrayMap<Object, Object> values = new ArrayMap<>(terminalData);
        values.put("9F02", ByteArray.fromHex(transaction.amount));
        if (!"Payment".equals(transaction.transactionType) && !"Refund".equals(transaction.transactionType)) {
            throw new IllegalArgumentException("Unsupported transaction type " + transaction.transactionType);
        }
        values.put("9C", new byte[]{(byte) ("Refund".equals(transaction.transactionType) ? 0x20 : 0x00)});
        transaction.resultTlv.put("9F02", (byte[]) values.get("9F02"));
        transaction.resultTlv.put("9C", (byte[]) values.get("9C"));

        EmvReader reader = transaction.emvReader;
        byte[] ppse = reader.start() && reader.isCardPresent() ? send(reader, 0x00, 0xA4, 0x04, PPSE) : null;
        byte[] aid = ppse == null ? null : find(ppse, "4F");
        byte[] fci = aid == null ? null : send(reader, 0x00, 0xA4, 0x04, aid);
        byte[] answer = fci == null ? null : send(reader, 0x80, 0xA8, 0x00, pdolData(find(fci, "9F38"), values));
        if (answer != null) {
            for (Tlv tlv : TlvParser.parseAll(answer, true, false, 8, null)) {
                if ((Integer.parseInt(tlv.getTag().substring(0, 2), 16) & 0x20) == 0) {
                    transaction.resultTlv.put(tlv.getTag(), tlv.getContent());
                }
            }
        }
        byte[] cid = transaction.resultTlv.get("9F27");
        if (cid == null) {
            transaction.finalStatus = "TryAnotherCard";
            callback.onFailure(0, transaction);
            return;
        }
        transaction.cvm = cvm(transaction.resultTlv.get("9F6C"), (byte[]) values.get("9F66"));
        switch (cid[0] & 0xC0) {
            case 0x40:
                transaction.finalStatus = "Approved";
                break;
            case 0x80:
                transaction.finalStatus = "OnlineRequest";
                break;
            default:
                transaction.finalStatus = "Declined";
        }
        callback.onComplete(0, transaction);
    }

    /** The response's data when its status word is 90 00, else null. */
    private static byte[] send(EmvReader reader, int cla, int ins, int p1, byte[] data) throws Exception {
        ByteArrayOutputStream command = new ByteArrayOutputStream();
        command.writeBytes(new byte[]{(byte) cla, (byte) ins, (byte) p1, 0, (byte) data.length});
        command.writeBytes(data);
        command.write(0);
        byte[] response = reader.sendAndReceive(command.toByteArray());
        int length = response == null ? 0 : response.length;
        return length >= 2 && response[length - 2] == (byte) 0x90 && response[length - 1] == 0 ? Arrays.copyOf(response, length - 2) : null;
    }

    /** The value of the first TLV of the tag, at any depth. */
    private static byte[] find(byte[] data, String tag) {
        List<Tlv> found = TlvParser.parseAll(data, true, false, 8, new String[]{tag});
        return found.isEmpty() ? null : found.get(0).getContent();
    }

    /** The GET PROCESSING OPTIONS data: 83 with each PDOL entry's value, cut or zero-filled to its length. */
    private static byte[] pdolData(byte[] pdol, ArrayMap<Object, Object> values) {
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        for (int i = 0; pdol != null && i < pdol.length; ) {
            int start = i;
            if ((pdol[i++] & 0x1F) == 0x1F) {
                while ((pdol[i++] & 0x80) != 0) {
                }
            }
            String tag = ByteArray.fromBytes(Arrays.copyOfRange(pdol, start, i)).toHex();
            byte[] value = (byte[]) values.get(tag);
            data.writeBytes(Arrays.copyOf(value == null ? new byte[0] : value, pdol[i++] & 0xFF));
        }
        return Utils.toTlv("83", data.toByteArray());
    }

    private static String cvm(byte[] cardQualifiers, byte[] terminalQualifiers) {
        int terminal = terminalQualifiers == null ? 0 : terminalQualifiers[0];
        if (cardQualifiers != null && (cardQualifiers[0] & 0x80) != 0) {
            return (terminal & 0x04) != 0 ? "CVMOnlinePIN" : "CVMDeclined";
        }
        if (cardQualifiers != null && (cardQualifiers[0] & 0x40) != 0) {
            return (terminal & 0x02) != 0 ? "CVMSignature" : "CVMDeclined";
        }
        return "CVMNotRequired";
    }
}
