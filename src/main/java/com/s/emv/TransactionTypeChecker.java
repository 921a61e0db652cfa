package com.s.emv;

/** Transaction Type (9C): purchase 00, cash 01, purchase with cashback 09, cash disbursement 17. */
public class TransactionTypeChecker extends TlvElement {

    public TransactionTypeChecker(int tag, byte[] value) {
        super(tag, value);
    }

    private boolean is(int type) {
        return value.length > 0 && (value[0] & 0xFF) == type;
    }

    /** Cash. */
    public boolean isCash() {
        return is(0x01);
    }

    /** Purchase of goods and services. */
    public boolean isPurchase() {
        return is(0x00);
    }

    public boolean isUnattendedCash() {
        return is(0x01);
    }

    /** Cash disbursement. */
    public boolean isCashDisbursementType() {
        return is(0x17);
    }

    /** Purchase with cashback. */
    public boolean isPurchaseWithCashback() {
        return is(0x09);
    }
}
