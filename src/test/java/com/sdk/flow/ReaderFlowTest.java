/*
 * Runs the reader flow handlers against one TransactionState. Each run sends a message from
 * readerId to targetId, along with the session and a move callback that appends the next state to
 * moves. Tests then check the last sent message's receiver, type and content, and the order of
 * state moves. The KernelData held by the environment exposes the outcome and outgoing data that
 * some handlers write.
 */
package com.sdk.flow;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.s.bytes.ByteArray;
import com.s.emv.PaymentData;
import com.s.environment.Environment;
import com.s.keys.KeyNamespace;
import com.s.keys.KeyReference;
import com.s.message.ProcessMessage;
import com.s.record.SingleObjectRecord;
import com.s.registry.BuilderRegistry;
import com.sdk.kernel.KernelData;
import com.sdk.message.MessageType;
import com.sdk.outcome.ReaderCommand;
import com.sdk.payload.ReaderResult;
import com.sdk.payload.SdkPayload;
import com.sdk.process.SdkSession;
import com.sdk.processor.PaymentProcessor;
import com.sdk.transaction.TransactionState;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

public class ReaderFlowTest {

    private final List<ProcessMessage> sent = new ArrayList<>();
    private final List<KeyReference> moves = new ArrayList<>();
    private final KernelData kernel = new KernelData();
    private final Environment environment = new Environment(kernel, sent::add);
    private final TransactionState session = new TransactionState();
    private final TransactionState.Ids ids = session.ids;
    private final KeyReference processorId = new KeyReference(KeyNamespace.getDefault(), "processor");
    private final KeyReference processBuilder = new KeyReference(KeyNamespace.getDefault(), "processBuilder");
    private final KeyReference tokenBuilder = new KeyReference(KeyNamespace.getDefault(), "tokenBuilder");
    private final PaymentProcessor processor = new PaymentProcessor(processorId, processBuilder, tokenBuilder);
    private final PaymentData payment = new PaymentData();

    @Before
    public void fillPayment() {
        // Runs before each test, filling the amount tag on that test's fresh PaymentData.
        payment.putTag(0x9F02, new byte[]{0, 0, 0, 0, 1, 0});
    }

    private void run(com.s.handler.MessageHandler handler, Object payload) {
        handler.handle(new ProcessMessage(ids.readerId(), ids.targetId(), null, payload), session, moves::add);
    }

    /**
     * Checks the receiver and type of the most recent message only, so it must be called right
     * after the handler under test.
     */
    private ProcessMessage last(KeyReference receiver, MessageType type) {
        ProcessMessage message = sent.get(sent.size() - 1);
        assertEquals(receiver, message.receiver);
        assertEquals(type, message.type);
        return message;
    }

    @Test
    public void actionsSendToTheTargetAndMoveOn() {
        run(new CardDataHandler(environment), new ReaderResult(payment, true));
        assertSame(payment, last(ids.targetId(), MessageType.CARD_DATA).content());
        run(new SessionAction(environment), null);
        last(ids.targetId(), MessageType.SDK_REQUEST);
        run(new TerminalAction(environment), null);
        assertEquals(ids.registryId(), last(ids.targetId(), MessageType.REQUEST).sender);
        // Each action moves the session once, in the order the actions ran.
        assertEquals(List.of(session.states.awaitingReader(), session.states.awaitingSdk(), session.states.awaitingRegistration()), moves);
    }

    @Test
    public void handlersRouteReaderResultsTokensAndSdkData() {
        MessageRouter router = new MessageRouter(environment, processor);
        session.paymentData = payment;
        // A true result sends the session's payment, wrapped in SingleObjectRecord, to the
        // processor, not the result's null data, and moves to awaitingProcess.
        run(router, new ReaderResult(null, true));
        assertSame(payment, ((SingleObjectRecord) last(processorId, MessageType.REQUEST).content()).paymentData);
        // A false result moves back to awaitingReader.
        run(router, new ReaderResult(null, false));
        session.stopRequested = true;
        // With a stop requested, a true result instead sends an OUTCOME whose DF8129 first byte
        // has high nibble 4, sets the kernel command to STOP, clears the flag and moves to
        // awaitingReader.
        run(router, new ReaderResult(null, true));
        PaymentData outcome = (PaymentData) last(processorId, MessageType.OUTCOME).content();
        assertEquals(0x40, outcome.getElement(0xDF8129).value().byteAt(0) & 0xF0);
        assertEquals(ReaderCommand.STOP, kernel.outcome.indicator.command);
        assertFalse(session.stopRequested);
        assertEquals(List.of(session.states.awaitingProcess(), session.states.awaitingReader(), session.states.awaitingReader()), moves);

        // ProcessHandler only notifies the processor; the final move count shows it moves nothing.
        run(new ProcessHandler(environment, processor), null);
        last(processorId, MessageType.NOTIFICATION);
        session.cardToken = ByteArray.fromString("C0FFEE");
        // The token handler sends the session's card token and keeps the record's payment as the
        // session payment.
        run(new TokenHandler(environment, processor), new SingleObjectRecord(payment));
        assertArrayEquals(ByteArray.fromHex("C0FFEE"), (byte[]) last(processorId, MessageType.TOKEN).content());
        assertSame(payment, session.paymentData);

        // Runs with its own SdkSession and a null move callback; it answers processId with
        // SDK_RESPONSE and stores the payload byte under outgoing tag FF000009.
        new ReaderSdkHandler(environment).handle(new ProcessMessage(null, null, null, new SdkPayload(new byte[]{7})), new SdkSession(), null);
        last(ids.processId(), MessageType.SDK_RESPONSE);
        assertEquals("07", kernel.outgoingData().get(0xFF000009).value().toHex());
        assertEquals(3, moves.size());
    }

    @Test
    public void aMissingBuilderIsASecurityIncident() {
        // Removing the reader's builder from the static registry makes the card data handler throw
        // SecurityException before sending or moving; if it does not throw, the test fails.
        BuilderRegistry.BUILDERS.remove(ids.readerId());
        try {
            run(new CardDataHandler(environment), new ReaderResult(payment, true));
        } catch (SecurityException expected) {
            assertTrue(sent.isEmpty() && moves.isEmpty());
            return;
        }
        throw new AssertionError("sent without a builder");
    }
}
