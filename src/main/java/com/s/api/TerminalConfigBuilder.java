package com.s.api;

import java.util.Currency;

/** Builds the terminal configuration: merchant category, country, currency and transaction category. */
public interface TerminalConfigBuilder {
    TerminalConfigBuilder withMerchantCategoryCode(byte[] value);

    TerminalConfigBuilder withTerminalCountryCode(byte[] value);

    TerminalConfigBuilder withCurrency(Currency currency);

    TerminalConfigBuilder withTransactionCategoryCode(byte[] value);

    TerminalConfig buildValidator();
}
