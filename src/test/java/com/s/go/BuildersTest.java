/*
 * Covers the builders that assemble a terminal configuration, a transaction profile and a
 * transaction request, and the terminal that passes requests to the core engine. The configurator
 * and the profile builder store values in PaymentData under fixed tags. The transaction builder
 * starts from a terminal configuration and keeps its own tags where both have one. The terminal's
 * process and finish calls depend on whether the engine has started and whether a transaction is
 * already open.
 */
package com.s.go;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.s.api.PaymentTerminal;
import com.s.api.TransactionProfileBuilder;
import com.s.bytes.ByteArray;
import com.s.core.CoreEngine;
import com.s.dispatch.DispatchMode;
import com.s.emv.PaymentData;
import com.s.engine.EngineState;
import com.s.errors.TransactionException;
import com.s.types.ProfileOption;
import com.s.types.ProfileType;
import com.talrolio.mpos.sdk.transaction.TransactionType;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.Currency;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The builders' rules read TagTable, which reads ViewConfiguration: Robolectric. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BuildersTest {

    private static byte[] hex(String hex) {
        return ByteArray.fromHex(hex);
    }

    /**
     * Takes Object and casts, because the builders' results and the reflected field are not typed
     * as PaymentData.
     */
    private static String value(Object data, int tag) {
        return ((PaymentData) data).getElement(tag).getValue().toHex();
    }

    /**
     * A small terminal configuration with 5F2A 0840, 5F36 02 and 9F53 52. It is the base for
     * transaction requests and the data the engine is started with.
     */
    private static PaymentData terminalConfig() {
        PaymentData config = new PaymentData();
        config.putTag(0x5F2A, hex("0840"));
        config.putTag(0x5F36, hex("02"));
        config.putTag(0x9F53, hex("52"));
        return config;
    }

    /** buildValidator rests on hidden strings (its defaults), so the setters' data is read where they put it. */
    @Test
    public void terminalConfiguratorSettersFillItsData() throws Exception {
        TerminalConfigurator configurator = new TerminalConfigurator();
        configurator.withMerchantCategoryCode(hex("5411")).withTerminalCountryCode(hex("0840"))
                .withCurrency(Currency.getInstance("EUR")).withTransactionCategoryCode(hex("52"));
        // Reads the private terminalData field by reflection, so renaming that field breaks this
        // test even if behaviour is unchanged.
        Field field = TerminalConfigurator.class.getDeclaredField("terminalData");
        field.setAccessible(true);
        Object data = field.get(configurator);
        assertEquals("5411", value(data, 0x9F15));
        assertEquals("0840", value(data, 0x9F1A));
        // None of the setters called above is named after 5F36 or 5F2A. They are checked after
        // withCurrency, and only the presence of 5F2A is asserted, not its value.
        assertEquals("02", value(data, 0x5F36));
        assertEquals("52", value(data, 0x9F53));
        assertTrue(((PaymentData) data).hasTag(0x5F2A));
    }

    @Test
    public void profileBuilderFillsAndValidatesTheProfile() {
        TransactionProfileBuilder builder = new ProfileBuilder().withProfileType(ProfileType.DEFAULT)
                .forTransactionType(TransactionType.PURCHASE).withCvmRequiredLimit(hex("000000005000"))
                .withContactlessTransactionLimit(hex("000000010000"))
                .withContactlessTransactionLimitOnDeviceCvm(hex("000000020000")).withTag(0x9F1A, hex("0840"))
                .withCustomBytes(hex("0102"));
        // Without a profile option the build is refused with this message. The same builder then
        // builds once the option is added, keeping every earlier setting.
        assertEquals("Invalid Transaction Profile configuration",
                assertThrows(IllegalArgumentException.class, builder::build).getMessage());
        Object profile = builder.withProfileOption(ProfileOption.DEFAULT).build();
        // The three limit setters land under DF8126, DF8124 and DF8125 in the order called. Custom
        // bytes land under FF000001, and withTag stores its tag as given.
        assertEquals("000000005000", value(profile, 0xDF8126));
        assertEquals("000000010000", value(profile, 0xDF8124));
        assertEquals("000000020000", value(profile, 0xDF8125));
        assertEquals("0840", value(profile, 0x9F1A));
        assertEquals("0102", value(profile, 0xFF000001));
    }

    @Test
    public void purchaseHandlerLeavesThePurchaseDataAsItIs() {
        // A purchase profile given only type, transaction type and option builds with no tags at
        // all, so the purchase path adds nothing of its own.
        assertFalse(((PaymentData) new ProfileBuilder().withProfileType(ProfileType.DEFAULT)
                .forTransactionType(TransactionType.PURCHASE).withProfileOption(ProfileOption.DEFAULT).build())
                .getTags().iterator().hasNext());
    }

    @Test
    public void transactionBuilderTakesMissingTagsFromTheTerminal() {
        // REFUND puts 20 in 9C. The request's own 5F2A 0978 beats the terminal's 0840, while 5F36
        // and 9F53 are copied from the terminal because the request lacks them.
        Object request = new TransactionBuilder(terminalConfig()).withTransactionType(TransactionType.REFUND)
                .withAmountAuthorised(hex("000000001000")).withTag(0x5F2A, hex("0978")).build();
        assertEquals("20", value(request, 0x9C));
        assertEquals("000000001000", value(request, 0x9F02));
        assertEquals("0978", value(request, 0x5F2A));
        assertEquals("02", value(request, 0x5F36));
        assertEquals("52", value(request, 0x9F53));
        // Building without an amount fails at build time with this message, not later in the
        // engine.
        assertEquals("Mobile POS failed to configure Amount Authorised", assertThrows(IllegalArgumentException.class,
                () -> new TransactionBuilder(terminalConfig()).withTransactionType(TransactionType.PURCHASE).build())
                .getMessage());
    }

    @Test
    public void terminalProcessesAndFinishesThroughTheEngine() throws TransactionException {
        EngineState state = new EngineState();
        // The test keeps the EngineState so it can read the open transaction directly, and passes
        // null for the other constructor arguments.
        CoreEngine engine = new CoreEngine(null, state, null, null, null, null, null, null, DispatchMode.ASYNC);
        PaymentTerminal terminal = new TerminalFactory(engine).createTerminal();
        Object request = new TransactionBuilder(terminalConfig()).withTransactionType(TransactionType.PURCHASE)
                .withAmountAuthorised(hex("000000001000")).build();
        // Before the engine has been started, process throws.
        assertThrows(TransactionException.class, () -> terminal.process(new TransactionData()));
        engine.start(terminalConfig(), Collections.emptyList());
        // Once started, an empty TransactionData is accepted. A second process while that one is
        // open throws, so only one transaction is open at a time.
        terminal.process(new TransactionData());
        assertThrows(TransactionException.class, () -> terminal.process(new TransactionData()));
        terminal.finish();
        // After finish a new request is processed. The engine's transaction then holds the
        // request's amount and the currency it took from the terminal configuration.
        terminal.process((TransactionData) request);
        assertEquals("000000001000", value(state.transaction, 0x9F02));
        assertEquals("0840", value(state.transaction, 0x5F2A));
        terminal.finish();
        // Finish clears the open transaction, and a further finish with none open throws.
        assertNull(state.transaction);
        assertThrows(TransactionException.class, terminal::finish);
    }
}
