package com.s.go;

import com.s.api.TransactionRequest;
import com.s.emv.PaymentData;

/** The tags of a transaction request. */
final class TransactionData extends PaymentData implements TransactionRequest {
}
