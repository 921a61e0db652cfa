package com.s.session;

import com.s.engine.Session;
import com.s.keys.KeyReference;

/** A kernel session over the card application in use. */
public class BaseSession implements Session {

    public Application application;

    /** The card application of a session: the key its process-message builder is registered under, and its receiver. */
    public static final class Application {

        private final KeyReference identifier;
        private final KeyReference data;

        public Application(KeyReference identifier, KeyReference data) {
            this.identifier = identifier;
            this.data = data;
        }

        public KeyReference identifier() {
            return identifier;
        }

        public KeyReference data() {
            return data;
        }
    }
}
