package com.s.bytes;

import java.util.Arrays;

/**
 * An immutable string of bytes, with hex, int and compare helpers. The kernel parts reach it under
 * several names; the instance aliases (toBytes, toByteArray, bytes, decode, byteAt) are the names
 * their lines call.
 */
public final class ByteArray {

    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    private final byte[] bytes;

    private ByteArray(byte[] bytes) {
        this.bytes = bytes;
    }

    public static ByteArray fromBytes(byte[] bytes) {
        return new ByteArray(bytes == null ? new byte[0] : bytes.clone());
    }

    /** The shortest big-endian form of the value, at least one byte: 111 gives 6F, 48908 gives BF0C. */
    public static ByteArray fromInt(int value) {
        int length = 4;
        while (length > 1 && (value >>> (8 * (length - 1))) == 0) {
            length--;
        }
        return new ByteArray(IntCodec.toBytes(value, length));
    }

    public static ByteArray fromByte(byte value) {
        return new ByteArray(new byte[]{value});
    }

    /** Hex text, or decimal digits read as BCD (the same bytes); an odd length gets a leading 0. */
    public static ByteArray fromString(String text) {
        return new ByteArray(fromHex(text));
    }

    /** A zero-filled value whose backing array {@link #array()} may fill. */
    public static ByteArray allocate(int length) {
        return new ByteArray(new byte[length]);
    }

    /** Hex text to bytes; an odd length gets a leading 0. */
    public static byte[] fromHex(String hex) {
        String text = hex.length() % 2 == 0 ? hex : "0" + hex;
        byte[] out = new byte[text.length() / 2];
        for (int i = 0; i < out.length; i++) {
            int high = Character.digit(text.charAt(2 * i), 16);
            int low = Character.digit(text.charAt(2 * i + 1), 16);
            if (high < 0 || low < 0) {
                throw new IllegalArgumentException("Not a hex string: " + hex);
            }
            out[i] = (byte) (high << 4 | low);
        }
        return out;
    }

    /** Compares len bytes of a and b as unsigned numbers: 1 when a is greater, -1 when smaller, else 0. */
    public static int compare(byte[] a, int aOffset, byte[] b, int bOffset, int length) {
        for (int i = 0; i < length; i++) {
            int difference = (a[aOffset + i] & 0xFF) - (b[bOffset + i] & 0xFF);
            if (difference != 0) {
                return difference > 0 ? 1 : -1;
            }
        }
        return 0;
    }

    /** The bytes as an unsigned big-endian number. */
    public static long toLong(byte[] bytes) {
        long value = 0;
        for (byte b : bytes) {
            value = value << 8 | (b & 0xFF);
        }
        return value;
    }

    public byte[] getBytes() {
        return bytes.clone();
    }

    public byte[] toBytes() {
        return getBytes();
    }

    public byte[] toByteArray() {
        return getBytes();
    }

    public byte[] bytes() {
        return getBytes();
    }

    /** The backing array itself, as ByteBuffer.array() gives it. */
    public byte[] array() {
        return bytes;
    }

    public String toHex() {
        char[] out = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            out[2 * i] = HEX[(bytes[i] >> 4) & 0xF];
            out[2 * i + 1] = HEX[bytes[i] & 0xF];
        }
        return new String(out);
    }

    public String decode() {
        return toHex();
    }

    public int length() {
        return bytes.length;
    }

    public boolean isEmpty() {
        return bytes.length == 0;
    }

    public byte getByte(int index) {
        return bytes[index];
    }

    public byte byteAt(int index) {
        return bytes[index];
    }

    /** Bit numbers run from 1 (0x01) to 8 (0x80), as EMV writes them. */
    public boolean hasBit(int index, int bit) {
        return (bytes[index] & (1 << (bit - 1))) != 0;
    }

    public boolean contentEquals(ByteArray other) {
        return other != null && Arrays.equals(bytes, other.bytes);
    }

    /** Whether other's bytes occur in this value as a run. */
    public boolean contains(ByteArray other) {
        for (int start = 0; start + other.bytes.length <= bytes.length; start++) {
            if (compare(bytes, start, other.bytes, 0, other.bytes.length) == 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ByteArray && contentEquals((ByteArray) other);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(bytes);
    }

    @Override
    public String toString() {
        return toHex();
    }
}
