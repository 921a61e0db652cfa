/*
 * Holds mutable static default class, instruction and P1 bytes, initially zero.
 */
package com.s.ek;

public final class ApduDefaults {
    public static byte defaultCla = 0;
    public static byte defaultIns = 0;
    public static byte defaultP1 = 0;
}
