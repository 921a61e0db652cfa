/*
 * Names three command class bytes, each keeping its unsigned integer value.
 */
package com.s.ek;

public enum ApduClass {
    CLA_00(0),
    CLA_80(128),
    CLA_84(132);

    public final int value;

    ApduClass(int value) {
        this.value = value;
    }
}
