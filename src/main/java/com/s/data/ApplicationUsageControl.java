package com.s.data;

import com.s.emv.TlvElement;

/** Application Usage Control (9F07), 2 bytes. */
public class ApplicationUsageControl extends TlvElement {

    public ApplicationUsageControl(int tag, byte[] value) {
        super(tag, value);
    }

    private boolean bit(int index, int mask) {
        return value.length > index && (value[index] & mask) != 0;
    }

    /** Byte 1 bit 2, valid at ATMs. */
    public boolean isValidAtAtms() {
        return bit(0, 0x02);
    }

    /** Byte 1 bit 1, valid at terminals other than ATMs. */
    public boolean isValidAtOtherTerminals() {
        return bit(0, 0x01);
    }

    /** Byte 1 bit 8, valid for domestic cash transactions. */
    public boolean isValidForDomesticCash() {
        return bit(0, 0x80);
    }

    /** Byte 1 bit 7, valid for international cash transactions. */
    public boolean isValidForInternationalCash() {
        return bit(0, 0x40);
    }

    /** Byte 1 bit 6, valid for domestic goods. */
    public boolean isValidForDomesticGoods() {
        return bit(0, 0x20);
    }

    /** Byte 1 bit 5, valid for international goods. */
    public boolean isValidForInternationalGoods() {
        return bit(0, 0x10);
    }

    /** Byte 1 bit 4, valid for domestic services. */
    public boolean isValidForDomesticServices() {
        return bit(0, 0x08);
    }

    /** Byte 1 bit 3, valid for international services. */
    public boolean isValidForInternationalServices() {
        return bit(0, 0x04);
    }

    /** Byte 2 bit 8, domestic cashback allowed. */
    public boolean allowsDomesticCashback() {
        return bit(1, 0x80);
    }

    /** Byte 2 bit 7, international cashback allowed. */
    public boolean allowsInternationalCashback() {
        return bit(1, 0x40);
    }
}
