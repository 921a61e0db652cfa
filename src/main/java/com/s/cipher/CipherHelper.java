/*
 * Offers static cipher helpers: in-place int array reversal and a 32-bit mix through four shared
 * lookup tables.
 */
package com.s.cipher;

public class CipherHelper {
    public int first;
    public int second;
    public int third;

    public static void reverse(int[] array) {
        int n = 0;
        while (n < array.length / 2) {
            int n2 = array[n];
            array[n] = array[array.length - n - 1];
            array[array.length - n - 1] = n2;
            ++n;
        }
    }

    // Combines four substitution box lookups, one per byte of the input.
    public static int tableMix(int n) {
        SubstitutionBoxes with = SubstitutionBoxes.instance;
        // Java's + binds tighter than ^, so this is ((box0 + box1) ^ box2) + box3.
        return (with.boxes[0][n >>> 24 & 0xFF] + with.boxes[1][n >>> 16 & 0xFF] ^ with.boxes[2][n >>> 8 & 0xFF]) + with.boxes[3][n & 0xFF];
    }
}
