/*
 * Builds the SDK through DefaultSdkBuilder with stub sources, default data and one purchase
 * profile, then drives its terminal. A second process call before finish throws
 * TransactionException, and after finish a new process call succeeds. Building stores the defaults
 * object itself in SdkContext.INSTANCE, and a builder without transactions fails with
 * IllegalArgumentException.
 */
package com.s.sdk;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import com.s.api.Callback;
import com.s.api.DefaultData;
import com.s.api.PaymentItemViewHolder;
import com.s.api.PaymentTerminal;
import com.s.api.SdkBuilder;
import com.s.api.TransactionData;
import com.s.api.TransactionRequest;
import com.s.emv.PaymentData;
import com.s.er.TerminalSource;
import com.s.errors.TransactionException;
import com.s.go.ProfileBuilder;
import com.s.go.TransactionBuilder;
import com.s.types.ProfileOption;
import com.s.types.ProfileType;
import com.talrolio.mpos.sdk.transaction.TransactionType;

import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DefaultSdkBuilderTest {

    /**
     * This class is both tag storage and a DefaultData, so one object serves as the builder's
     * defaults and as the TransactionBuilder's source.
     */
    private static final class Defaults extends PaymentData implements DefaultData {
    }

    private final Defaults defaults = new Defaults();
    private final List<TransactionData> profiles = Collections.singletonList(new ProfileBuilder()
            .withProfileType(ProfileType.DEFAULT).forTransactionType(TransactionType.PURCHASE)
            .withProfileOption(ProfileOption.DEFAULT).build());

    /**
     * Sets everything except transactions, which the last assertion relies on.
     */
    private SdkBuilder builder() {
        return new DefaultSdkBuilder().setTerminalSource(new TerminalSource() { })
                .setPaymentItemViewHolder(new PaymentItemViewHolder() { }).setCallback(new Callback() { })
                .setDefaultData(defaults);
    }

    @Test
    public void buildStartsTheSdkWhoseTerminalRunsTransactions() throws Exception {
        defaults.putTag(0x5F2A, new byte[]{0x08, 0x40});
        defaults.putTag(0x5F36, new byte[]{0x02});
        defaults.putTag(0x9F53, new byte[]{0x52});
        PaymentTerminal terminal = builder().setTransactions(profiles).build().createTerminal();
        assertSame(defaults, SdkContext.INSTANCE.defaultData);
        TransactionRequest request = new TransactionBuilder(defaults).withTransactionType(TransactionType.PURCHASE)
                .withAmountAuthorised(new byte[]{0, 0, 0, 0, 0x10, 0}).build();
        terminal.process(request);
        // The first transaction is still open, so starting another must fail until finish is
        // called.
        assertThrows(TransactionException.class, () -> terminal.process(request));
        terminal.finish();
        terminal.process(request);
        assertThrows(IllegalArgumentException.class, () -> builder().build());
    }
}
