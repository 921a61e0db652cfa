package com.pelvinex.app.ttpkernel;

/** This kernel's version, major, minor and patch, one byte each. */
public final class Version {

    private Version() {
    }

    public static byte[] getVersion() {
        return new byte[]{1, 0, 0};
    }
}
