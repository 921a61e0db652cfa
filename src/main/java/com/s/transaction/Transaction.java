package com.s.transaction;

import com.s.keys.KeyReference;

/** A transaction's session keys: the keys its MAC and card-data messages are built under. */
public final class Transaction {

    public final KeyInfo keyInfo;

    public Transaction(KeyInfo keyInfo) {
        this.keyInfo = keyInfo;
    }

    public static final class KeyInfo {

        private final KeyReference macKey;
        private final KeyReference encKey;

        public KeyInfo(KeyReference macKey, KeyReference encKey) {
            this.macKey = macKey;
            this.encKey = encKey;
        }

        public KeyReference macKey() {
            return macKey;
        }

        public KeyReference encKey() {
            return encKey;
        }
    }
}
