package com.s.transaction;

/**
 * What carries a Cryptogram Information Data byte (9F27); its two high bits are the cryptogram
 * type: AAC 0x00, TC 0x40, ARQC 0x80.
 */
public class CryptogramSource {

    private final byte cryptogramInformation;

    public CryptogramSource(byte cryptogramInformation) {
        this.cryptogramInformation = cryptogramInformation;
    }

    public int getCryptogramType() {
        return cryptogramInformation & 0xC0;
    }
}
