// Stand-in for the payment SDK (not served here); see Terminal.java.
package com.stripe.stripeterminal.external.models;

public abstract class LocaleConfig {
    public static final class HardcodedLocale extends LocaleConfig {
        public final String languageTag;

        private HardcodedLocale(String languageTag) {
            this.languageTag = languageTag;
        }

        public static final class Builder {
            private final String languageTag;

            public Builder(String languageTag) {
                this.languageTag = languageTag;
            }

            public HardcodedLocale build() {
                return new HardcodedLocale(languageTag);
            }
        }
    }
}
