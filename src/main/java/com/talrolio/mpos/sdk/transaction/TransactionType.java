package com.talrolio.mpos.sdk.transaction;

/** A transaction's type, with its EMV Transaction Type (9C) value. */
public enum TransactionType {
    PURCHASE(0x00),
    PURCHASE_WITH_CASHBACK(0x09),
    REFUND(0x20);

    private final byte code;

    TransactionType(int code) {
        this.code = (byte) code;
    }

    public byte[] getEmvValue() {
        return new byte[]{code};
    }
}
