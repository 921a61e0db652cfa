/*
 * Drives the relay resistance step through ProcessMessageHandler in one synchronous call. The
 * environment's sink records every message and passes each RELAY_RESISTANCE message straight to
 * the response handler. That handler's card lambda logs the command, waits delay milliseconds and
 * answers with the card hex. The instance initializer fills the kernel data before each test: it
 * sets tag 82 to 0001, zeroes tag 95 and adds the tags in the loop. Tests change card, delay or
 * tag 82 first, then read results from terminal data tags, commands, done and the last sent
 * message.
 */
package com.s.relay;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import com.s.builders.MessageBuilder;
import com.s.bytes.ByteArray;
import com.s.callback.StepCallback;
import com.s.command.CommandType;
import com.s.emv.PaymentData;
import com.s.entropy.EntropySource;
import com.s.environment.Environment;
import com.s.kernel.KernelSession;
import com.s.keys.KeyNamespace;
import com.s.keys.KeyReference;
import com.s.message.ProcessMessage;
import com.s.registry.BuilderRegistry;
import com.s.session.BaseSession;
import com.s.tlv.ElementFactory;
import com.s.values.ValueProvider;
import com.sdk.kernel.KernelData;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class RelayResistanceTest {

    private static final KeyReference APP = new KeyReference(KeyNamespace.getDefault(), "relay-app");
    private static final KeyReference NEXT = new KeyReference(KeyNamespace.getDefault(), "relay-next");

    private final KernelData data = new KernelData();
    private final List<ProcessMessage> sent = new ArrayList<>();
    private final List<byte[]> commands = new ArrayList<>();
    private final KernelSession session = new KernelSession();
    private int done;
    /**
     * Spaces only group the hex for reading and are stripped before parsing; the final 9000 is the
     * status word, and tests swap in other answers.
     */
    private String card = "800A 00000000 0000 FFFF 0012 9000";
    /**
     * Milliseconds; the card lambda converts it to nanoseconds.
     */
    private long delay;
    private final StepCallback callback = new StepCallback() {
        public void onDone() {
            done++;
        }

        public void onStage(Object stage) {
        }

        public void onError(ProcessMessage message, Exception error) {
        }
    };
    /**
     * Assigned in the initializer after the environment's lambda already exists; the lambda reads
     * the field only when a message arrives, so it sees the assigned handler.
     */
    private RelayResistanceResponseHandler responses;
    /** Routes the kernel's messages as the kernel does: card commands to the response step. */
    private final Environment environment = new Environment(data, message -> {
        sent.add(message);
        if (message.type == CommandType.RELAY_RESISTANCE) {
            responses.execute(message, session, callback);
        }
    });
    private final RelayResistanceStep step = new RelayResistanceStep(environment, new EntropySource());
    private final ProcessMessageHandler handler = new ProcessMessageHandler(environment, step);

    {
        responses = new RelayResistanceResponseHandler(environment, step, command -> {
            commands.add(command);
            // Spins until the delay has passed, so the step's timing includes the wait; with delay
            // 0 the loop ends at once.
            for (long end = System.nanoTime() + delay * 1_000_000; System.nanoTime() < end; ) {
                Thread.onSpinWait();
            }
            return ByteArray.fromHex(card.replace(" ", ""));
        });
        session.application = new BaseSession.Application(APP, NEXT);
        BuilderRegistry.builders.put(APP, new MessageBuilder(APP));
        put(data.terminalData(), 0x95, "0000000000");
        put(data.terminalData(), 0xDF811B, "10");
        put(data.cardData(), 0x82, "0001");
        // expected C-APDU and R-APDU times, grace periods, accuracy and mismatch thresholds
        for (String tlv : new String[]{"DF8134 0000", "DF8135 0012", "DF8132 0000", "DF8133 0000", "DF8136 FFFF", "DF8137 32"}) {
            // The first six characters are the hex tag, and the value starts after the space at
            // index 7; for example, "DF8137 32" stores 32 under DF8137.
            put(data.terminalData(), Integer.parseInt(tlv.substring(0, 6), 16), tlv.substring(7));
        }
    }

    private static void put(ValueProvider store, int tag, String hex) {
        store.put(ElementFactory.create(tag, ByteArray.fromHex(hex)));
    }

    private String value(int tag) {
        return data.terminalData().get(tag).getValue().toHex();
    }

    private ProcessMessage last() {
        return sent.get(sent.size() - 1);
    }

    @Test
    public void skippedWhenTheKernelOrTheCardDoesNotSupportIt() {
        // A value of 0000 in tag 82 makes the step skip the exchange: tag 95 gets 01, the message
        // goes to NEXT and onDone runs once.
        put(data.cardData(), 0x82, "0000");
        handler.execute(null, session, callback);
        assertEquals("0000000001", value(0x95));
        assertEquals(NEXT, last().receiver);
        assertEquals(1, done);
    }

    @Test
    public void exchangeSendsFreshEntropyAndRecordsTheTime() {
        handler.execute(null, session, callback);
        String entropy = value(0xDF8301);
        assertEquals(entropy, value(0x9F37));
        // The command is 80EA0000, Lc 04, the four entropy bytes that are also stored under DF8301
        // and 9F37, then Le 00.
        assertArrayEquals(ByteArray.fromHex("80EA000004" + entropy + "00"), commands.get(0));
        assertEquals(4, value(0xDF8306).length());
        // A completed exchange leaves 02 in tag 95 and ends with a message whose content is null.
        assertEquals("0000000002", value(0x95));
        assertNull(last().content());
        handler.execute(null, session, callback);
        // A second run stores different entropy, so each exchange draws new bytes.
        assertNotEquals(entropy, value(0xDF8301));
    }

    @Test
    public void answerBelowTheMinimumTimeIsCardDataError() {
        card = "800A 00000000 FFFF FFFF 0012 9000";
        handler.execute(null, session, callback);
        // Byte 1 of DF8115 must be 06 when the third group of the card answer is FFFF instead of
        // 0000.
        assertEquals(0x06, ((PaymentData) last().content()).getElement(0xDF8115).getValue().getByte(1));
    }

    @Test
    public void statusWordOtherThan9000EndsWithStatusBytes() {
        card = "6A82";
        handler.execute(null, session, callback);
        assertEquals("0003006A82FF", ((PaymentData) last().content()).getElement(0xDF8115).getValue().toHex());
    }

    @Test
    public void answerAboveTheMaximumTimeIsRetriedTwice() {
        card = "800A 00000000 0000 0000 0012 9000";
        delay = 5;
        handler.execute(null, session, callback);
        // With a 5 ms delay and 0000 in the fourth group, the step sends the command three times,
        // records 02 in DF8307 and leaves 06 in tag 95.
        assertEquals(3, commands.size());
        assertEquals("02", value(0xDF8307));
        assertEquals("0000000006", value(0x95));
    }
}
