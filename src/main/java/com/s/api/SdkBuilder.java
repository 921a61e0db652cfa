package com.s.api;

import com.s.er.TerminalSource;
import com.s.error.SdkException;
import com.s.options.Option;

import java.util.List;

/** Builds the SDK from the host's parts, its default data and its transaction profiles, and starts it. */
public interface SdkBuilder {
    SdkBuilder setPlugin(Plugin plugin);

    SdkBuilder setDefaultData(DefaultData defaultData);

    SdkBuilder setPaymentItemViewHolder(PaymentItemViewHolder paymentItemViewHolder);

    SdkBuilder setOption(Option option);

    SdkBuilder setTerminalSource(TerminalSource terminalSource);

    SdkBuilder setCallback(Callback callback);

    SdkBuilder setConfigProvider(ConfigProvider configProvider);

    SdkBuilder setTransactions(List<TransactionData> transactions);

    Sdk build() throws SdkException;
}
