package com.s.entropy;

import com.s.errors.RelayResistanceProtocolIncompleteException;

import java.security.SecureRandom;

/** Unpredictable numbers: 4 random bytes each (9F37, DF8301). read() is another name of next(). */
public class EntropySource {

    private final SecureRandom random = new SecureRandom();

    public byte[] next() throws RelayResistanceProtocolIncompleteException {
        return read();
    }

    public byte[] read() {
        byte[] bytes = new byte[4];
        random.nextBytes(bytes);
        return bytes;
    }
}
