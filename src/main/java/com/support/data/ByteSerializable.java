package com.support.data;

import com.s.bytes.ByteArray;

/** A value that has a byte form. */
public interface ByteSerializable {

    byte[] toByteArray();

    final class Defaults {

        private Defaults() {
        }

        public static String toHexString(ByteSerializable value) {
            return ByteArray.fromBytes(value.toByteArray()).toHex();
        }
    }
}
