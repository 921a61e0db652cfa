package com.s.bytes;

/** Big-endian ints to and from bytes. */
public final class IntCodec {

    private IntCodec() {
    }

    /** The low length bytes of value, most significant first. */
    public static byte[] toBytes(int value, int length) {
        byte[] out = new byte[length];
        for (int i = length - 1, shift = 0; i >= 0; i--, shift += 8) {
            out[i] = shift < 32 ? (byte) (value >>> shift) : 0;
        }
        return out;
    }

    /** The bytes as an unsigned big-endian number (the low 32 bits when longer than 4). */
    public static int toInt(byte[] bytes) {
        return (int) ByteArray.toLong(bytes);
    }
}
