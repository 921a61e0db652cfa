package com.s.cipher;

public class Permutation {
    public int first;
    public int second;

    // Moves up to four characters whose mask bit equals n to the front, keeping the order of the rest.
    public static char[] permute(long l, char[] cArray, int n) {
        int n2 = cArray.length;
        char[] cArray2 = new char[n2];
        int n3 = 0;
        int n4 = 4;
        for (int i = 0; i < cArray.length; ++i) {
            if ((l >>> i & 1L ^ (long)n) == 0L && n3 < 4) {
                cArray2[n3++] = cArray[i];
                continue;
            }
            if (n4 < n2) {
                cArray2[n4++] = cArray[i];
                continue;
            }
            cArray2[n3++] = cArray[i];
        }
        return cArray2;
    }
}
