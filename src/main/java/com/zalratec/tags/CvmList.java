package com.zalratec.tags;

import com.s.bytes.ByteArray;
import com.s.emv.TlvElement;

import java.util.Arrays;

/**
 * The card's CVM List (8E): amount X (4 bytes), amount Y (4 bytes), then two-byte CV rules, which
 * nextRule() hands out in order.
 */
public class CvmList extends TlvElement {

    private int next = 8;

    public CvmList(int tag, byte[] value) {
        super(tag, value);
    }

    /** The two amounts and at least one whole rule. */
    public boolean isWellFormed() {
        return value.length >= 10 && value.length % 2 == 0;
    }

    public boolean hasNextRule() {
        return next + 2 <= value.length;
    }

    public ByteArray nextRule() {
        next += 2;
        return ByteArray.fromBytes(Arrays.copyOfRange(value, next - 2, next));
    }

    public ByteArray amountX() {
        return ByteArray.fromBytes(Arrays.copyOfRange(value, 0, 4));
    }

    public ByteArray amountY() {
        return ByteArray.fromBytes(Arrays.copyOfRange(value, 4, 8));
    }
}
