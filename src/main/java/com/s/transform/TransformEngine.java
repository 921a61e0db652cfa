package com.s.transform;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** The hash of offline data authentication: SHA-1 over the first length bytes of the data. */
public class TransformEngine {

    public byte[] transform(byte[] data, int length) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-1");
            digest.update(data, 0, length);
            return digest.digest();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
