/*
 * Decrypts a stream of fixed-size blocks by XORing each with key stream bytes, then trims padding
 * from the final block. Every read path calls fill first, which loads and decrypts a new block
 * only once pos reaches blockSize. Bytes are then served from buffer between pos and limit, and
 * one byte is read ahead so fill can tell which block is last.
 */
package com.s.cipher;

import java.io.BufferedInputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public class DecryptingInputStream
extends FilterInputStream {
    private byte[] buffer;
    private short keyIndex;
    private int blockCounter = 1;
    /**
     * Sentinel meaning no look-ahead byte has been read yet; InputStream.read only returns -1 to
     * 255, so it cannot clash.
     */
    private int firstByte = Integer.MAX_VALUE;
    private int pos;
    private final int blockSize;
    private int limit;
    private long[] stateA;
    private long[] stateB;
    private final int rekeyPeriod;
    private final int rekeyLimit;

    public DecryptingInputStream(InputStream inputStream, int n, int n2, short s, int n3, int n4) throws IOException {
        this(inputStream, n, n2, s, n3, n4, 100, 100);
    }

    public DecryptingInputStream(InputStream inputStream, int n, int n2, short s, int n3, int n4, int n5, int n6) throws IOException {
        super(new BufferedInputStream(inputStream, 4096));
        // Clamps the block size to 4..8, so 2 becomes 4 and 12 becomes 8; one long key word
        // supplies at most 8 bytes.
        this.blockSize = Math.min(Math.max(s, 4), 8);
        this.buffer = new byte[this.blockSize];
        this.stateA = new long[4];
        this.stateB = new long[4];
        this.pos = this.blockSize;
        this.limit = this.blockSize;
        this.stateA = KeyStream.initState(n ^ n4, this.blockSize ^ n4);
        this.stateB = KeyStream.initState(n2 ^ n4, n3 ^ n4);
        this.rekeyPeriod = n5;
        this.rekeyLimit = n6;
    }

    @Override
    public int read() throws IOException {
        this.fill();
        if (this.pos < this.limit) {
            return this.buffer[this.pos++] & 0xFF;
        }
        return -1;
    }

    @Override
    public int read(byte[] bytes, int offset, int length) throws IOException {
        int end = offset + length;
        for (int i = offset; i < end; ++i) {
            this.fill();
            if (this.pos < this.limit) {
                bytes[i] = this.buffer[this.pos++];
                continue;
            }
            // Returns -1 only when no byte was copied, otherwise i - offset; with offset 0, length
            // 10 and 3 bytes left, this gives 3.
            return i == offset ? -1 : length - (end - i);
        }
        return length;
    }

    @Override
    public long skip(long l) throws IOException {
        long l2;
        for (l2 = 0L; l2 < l && this.read() != -1; ++l2) {
        }
        return l2;
    }

    @Override
    public int available() throws IOException {
        this.fill();
        return this.limit - this.pos;
    }

    @Override
    public boolean markSupported() {
        return false;
    }

    // XORs the current block with the bytes of the next key stream word.
    private void xorBlock() {
        KeyStream.step(this.stateA, this.stateB, this.keyIndex);
        int n = 0;
        for (int i = 0; i < this.blockSize; ++n, ++i) {
            // Byte i takes bits 8i..8i+7 of the word. The slot read here was last written by step
            // three blocks earlier, and the first three blocks use seeded words 0 to 2.
            long l = this.stateA[this.keyIndex] >> n * 8 & 0xFFL;
            this.buffer[i] = (byte)(this.buffer[i] ^ l);
        }
        this.keyIndex = (short)((this.keyIndex + 1) % 4);
    }

    // Reads and decrypts the next block once the current one is used up; the last
    // block's final byte holds the number of padding bytes.
    private int fill() throws IOException {
        int n;
        if (this.firstByte == Integer.MAX_VALUE) {
            this.firstByte = this.in.read();
        }
        if (this.pos == this.blockSize) {
            this.buffer[0] = (byte)this.firstByte;
            if (this.firstByte >= 0) {
                n = 1;
                do {
                    int n2 = this.in.read(this.buffer, n, this.blockSize - n);
                    if (n2 <= 0) break;
                    n += n2;
                } while (n < this.blockSize);
                if (n < this.blockSize) {
                    throw new IllegalStateException("unexpected block size");
                }
                // Equal period and limit, as in the shorter constructor, decrypt every block. With
                // period 2 and limit 4, blocks 1 and 2 of each four-block cycle are XORed and
                // blocks 3 and 4 pass through unchanged.
                if (this.rekeyPeriod == this.rekeyLimit) {
                    this.xorBlock();
                } else {
                    if (this.blockCounter <= this.rekeyPeriod) {
                        this.xorBlock();
                    }
                    this.advanceBlockCounter();
                }
                this.firstByte = this.in.read();
                this.pos = 0;
                // The padding count is read after decryption; with block size 8 and a final byte
                // of 3, 5 bytes are readable.
                this.limit = this.firstByte < 0 ? this.blockSize - (this.buffer[this.blockSize - 1] & 0xFF) : this.blockSize;
            } else {
                // The first read of an empty underlying stream lands here, so it throws rather
                // than returning -1.
                throw new IllegalStateException("unexpected block size");
            }
        }
        return this.limit;
    }

    private void advanceBlockCounter() {
        if (this.blockCounter < this.rekeyLimit) {
            ++this.blockCounter;
        } else {
            this.blockCounter = 1;
        }
    }
}
