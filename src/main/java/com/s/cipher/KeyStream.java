/*
 * Seeds and advances the pair of four-word state arrays that supply key material to the decrypting
 * stream.
 */
package com.s.cipher;

public class KeyStream {

    static long[] initState(int i, int i1) {
        long[] lArray = new long[4];
        // i fills the high 32 bits and i1 the low; masking i1 keeps a negative value from
        // sign-extending over i.
        lArray[0] = (long)i << 32 & 0xFFFFFFFF00000000L | (long)i1 & 0xFFFFFFFFL;
        int n = 1;
        while (n < 4) {
            lArray[n] = KeyStream.nextValue(lArray[n - 1], n);
            n = (int)((long)n + 1L);
        }
        return lArray;
    }

    private static long nextValue(long l, int n) {
        return KeyStream.mix(l, 0x6C078965L, 30, n);
    }

    private static long mix(long l, long l2, int n, int n2) {
        return l2 * (l ^ l >> n) + (long)n2;
    }

    // Advances both state arrays; the new word of the first array is used as key material.
    static void step(long[] lArray, long[] lArray2, int n) {
        long l = lArray[n % 4] * 2147483085L;
        int n2 = (n + 2) % 4;
        long l2 = (l + lArray2[n2]) % 0x7FFFFFFFL;
        int n3 = (n + 3) % 4;
        // This reads lArray[n3] before the next line overwrites it, so swapping the two lines
        // would change the key stream.
        lArray2[n3] = (lArray[n3] * 2147483085L + lArray2[n2]) / 0x7FFFFFFFL;
        lArray[n3] = l2;
    }
}
