package com.s.sdk;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import com.s.api.Callback;
import com.s.api.DefaultData;
import com.s.api.PaymentItemViewHolder;
import com.s.api.SdkBuilder;
import com.s.api.TransactionData;
import com.s.emv.PaymentData;
import com.s.engine.TransactionEngine;
import com.s.er.TerminalSource;
import com.s.go.ProfileBuilder;
import com.s.types.ProfileOption;
import com.s.types.ProfileType;
import com.talrolio.mpos.sdk.transaction.TransactionType;

import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class DefaultSdkBuilderTest {

    private static final class Defaults extends PaymentData implements DefaultData {
    }

    private final Defaults defaults = new Defaults();
    private final List<TransactionData> profiles = Collections.singletonList(new ProfileBuilder()
            .withProfileType(ProfileType.DEFAULT).forTransactionType(TransactionType.PURCHASE)
            .withProfileOption(ProfileOption.DEFAULT).build());

    private SdkBuilder builder() {
        return new DefaultSdkBuilder().setTerminalSource(new TerminalSource() { })
                .setPaymentItemViewHolder(new PaymentItemViewHolder() { }).setCallback(new Callback() { })
                .setDefaultData(defaults);
    }

    @Test
    public void buildStartsTheSdkWithItsMandatoryParts() throws Exception {
        DefaultSdk sdk = (DefaultSdk) builder().setTransactions(profiles).build();
        assertSame(defaults, SdkContext.INSTANCE.defaultData);
        ((TransactionEngine) sdk.engine).process(new PaymentData());
        assertThrows(IllegalArgumentException.class, () -> builder().build());
    }
}
