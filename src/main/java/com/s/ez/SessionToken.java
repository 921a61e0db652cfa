package com.s.ez;

import com.s.transaction.CryptogramSource;

/** The card's signed session data, with the Cryptogram Information Data it was signed over. */
public class SessionToken extends CryptogramSource {

    public SessionToken(byte cryptogramInformation) {
        super(cryptogramInformation);
    }
}
