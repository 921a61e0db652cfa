package com.s.cipher;

/**
 * The four substitution boxes of CipherHelper.tableMix. Their contents are not shipped with this
 * build (hidden data): the boxes hold zeros only.
 */
public final class SubstitutionBoxes {

    public static final SubstitutionBoxes instance = new SubstitutionBoxes();

    public final int[][] boxes = new int[4][256];
}
