package com.gardatia.util;

/** EMV numeric (n) format: the value's decimal digits as BCD, left-padded with zeros to length bytes. */
public final class NumericEncoder {

    private NumericEncoder() {
    }

    public static byte[] encode(int value, int length) {
        byte[] out = new byte[length];
        for (int i = length - 1; i >= 0 && value > 0; i--) {
            out[i] = (byte) (value % 10 | (value / 10 % 10) << 4);
            value /= 100;
        }
        return out;
    }
}
