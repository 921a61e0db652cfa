/*
 * Checks two paths that build a message through a builder looked up by key and hand it to the
 * environment's sink, and the mapper that narrows reader configuration to one transaction type.
 * Each sent ProcessMessage is appended to sent, so assertions read messages in send order.
 * BuilderRegistry.BUILDERS is shared static state: the first test shows that sending fails with
 * SecurityException until a builder sits under the transaction's key, registers builders partway
 * through, and clears the registry at its end.
 */
package com.s.processing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.s.apdu.ApduCommandBuilders;
import com.s.apdubuilders.ApduMessageBuilder;
import com.s.application.CardApplication;
import com.s.builders.MessageBuilder;
import com.s.bytes.ByteArray;
import com.s.ek.ApduCommand;
import com.s.emv.PaymentData;
import com.s.environment.Environment;
import com.s.environment.HandlerContext;
import com.s.keys.KeyNamespace;
import com.s.keys.KeyReference;
import com.s.message.ProcessMessage;
import com.s.pipeline.TransactionContext;
import com.s.registry.BuilderRegistry;
import com.s.transaction.Transaction;
import com.support.config.ReaderConfig;
import com.talrolio.mpos.sdk.cardreader.config.CombinationConfiguration;
import com.talrolio.mpos.sdk.cardreader.config.TransactionTypeConfiguration;
import com.talrolio.mpos.sdk.transaction.TransactionData;
import com.talrolio.mpos.sdk.transaction.TransactionType;
import com.talrolio.mpos.sdk.transaction.processing.ProcessingData;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class ProcessingTest {

    /**
     * Tests compare keys built by separate calls with assertEquals, so they pass only when equal
     * names in the default namespace give equal references.
     */
    private static KeyReference key(String name) {
        return new KeyReference(KeyNamespace.getDefault(), name);
    }

    private final List<ProcessMessage> sent = new ArrayList<>();
    private final Environment environment = new Environment(null, sent::add);
    /**
     * The test registers a builder under "mac" before the APDU send succeeds, and one under "enc"
     * before the card data send succeeds.
     */
    private final Transaction transaction = new Transaction(new Transaction.KeyInfo(key("mac"), key("enc")));

    @Test
    public void cardCommandsAndCardDataAreBuiltWithTheirKeysAndSent() {
        CardApplication visa = new CardApplication(ByteArray.fromBytes(ByteArray.fromHex("A0000000031010")));
        PaymentData data = new PaymentData();
        data.putTag(0x9F02, ByteArray.fromHex("000000001000"));
        // The builder for this application yields class 80, instruction AE, P1 40, P2 00, data
        // from tag 9F02 and Le 00; serialized, that is 80AE4000, length 06, the six amount bytes
        // 000000001000, then 00, as the hex assertion spells out.
        ApduCommandBuilders.INSTANCE.builders.put(visa, paymentData -> new ApduCommand((byte) 0x80, (byte) 0xAE,
                (byte) 0x40, (byte) 0, paymentData.getElement(0x9F02).getValue().getBytes(), (byte) 0));
        ApduMessageHandler handler = new ApduMessageHandler(environment) {};
        Runnable send = () -> handler.sendApduMessage(visa, key("card"), transaction, key("checksum"), data);
        // With no builder under the "mac" key the send throws, and because the message checked
        // next is at index 0, the failed call must have sent nothing.
        assertThrows(SecurityException.class, send::run);
        BuilderRegistry.BUILDERS.put(key("mac"), new ApduMessageBuilder(key("kernel")));
        send.run();
        ProcessMessage message = sent.get(0);
        assertEquals(key("card"), message.receiver);
        assertEquals(key("checksum"), message.type);
        assertEquals("80AE400006000000001000" + "00", ByteArray.fromBytes(((ApduCommand) message.content()).toBytes()).toHex());
        // An application with no registered command builder makes the send throw.
        assertThrows(RuntimeException.class, () -> handler.sendApduMessage(
                new CardApplication(ByteArray.fromString("A0")), key("card"), transaction, key("checksum"), data));

        // An array so the lambda can set the flag; it proves the completion callback ran.
        boolean[] completed = {false};
        CardDataHandler cardData = new CardDataHandler(environment, transaction, key("processor"));
        assertThrows(SecurityException.class, () -> cardData.handle(new ProcessMessage(null, null, null, "card"), (HandlerContext) null, () -> completed[0] = true));
        BuilderRegistry.BUILDERS.put(key("enc"), new MessageBuilder(key("kernel")));
        cardData.handle(new ProcessMessage(null, null, null, "card"), (HandlerContext) null, () -> completed[0] = true);
        // Index 1, because the APDU message is at 0 and neither failed call added one.
        assertEquals(key("processor"), sent.get(1).receiver);
        assertEquals("card", sent.get(1).content());
        assertTrue(completed[0]);
        BuilderRegistry.BUILDERS.clear();
    }

    @Test
    public void processingDataTakesTheCombinationsOfItsTransactionType() {
        CombinationConfiguration visa = new CombinationConfiguration("A0000000031010", "03", null, false, false, false, false, null);
        CombinationConfiguration refund = new CombinationConfiguration("A0000000041010", "02", null, false, false, false, false, null);
        TransactionData purchase = new TransactionData(TransactionType.PURCHASE, null, null, null, null);
        ReaderConfig config = new ReaderConfig(List.of(new TransactionTypeConfiguration(TransactionType.PURCHASE, List.of(visa)),
                new TransactionTypeConfiguration(TransactionType.REFUND, List.of(refund))));
        // The mapper keeps only the PURCHASE entry's combinations, so the REFUND combination is
        // dropped.
        ProcessingData data = (ProcessingData) new ProcessingDataMapper().map(new TransactionContext(purchase, config, null));
        assertSame(purchase, data.transactionData);
        assertEquals(1, data.combinations.size());
        // Each entry is a pair whose first element is the same configuration object, not a copy.
        assertSame(visa, data.combinations.get(0).getFirst());
    }
}
