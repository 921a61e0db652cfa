package com.s.response;

import com.s.callback.StepCallback;
import com.s.command.CommandType;
import com.s.emv.TlvElement;
import com.s.emv.PaymentData;
import com.s.engine.Session;
import com.s.environment.Environment;
import com.s.gj.EmvException;
import com.s.message.ProcessMessage;
import com.s.step.Step;
import com.s.transport.Transport;
import com.s.values.ValueProvider;
import com.sdk.kernel.KernelData;
import com.sdk.kernel.OutcomeData;
import com.sdk.kernel.OutcomeData.ErrorIndication;

import java.io.IOException;
import java.util.List;

/**
 * A step that sends a card command and reads the answer: it sends the command message's C-APDU
 * to the card, times the exchange and hands the answer to its hooks: the status word when it is
 * not 9000, a parsing error, a transmission error, or the parsed records. finish hands the
 * outcome on in the next process message.
 */
public abstract class ResponseStep extends Step {

    /** The time of the last exchange, in milliseconds. */
    public static final class Stopwatch {
        public long elapsed;
    }

    private final Transport transport;
    protected final OutcomeData errors;
    protected final ValueProvider cardData;
    protected final ValueProvider terminalData;
    protected final ValueProvider terminalConfig;
    protected final Stopwatch stopwatch = new Stopwatch();
    protected Session session;
    protected ProcessMessage request;
    protected StepCallback callback;

    public ResponseStep(Environment environment, Transport transport) {
        super(environment);
        KernelData data = (KernelData) environment.getData();
        this.transport = transport;
        this.errors = data.outcome;
        this.cardData = data.cardData();
        this.terminalData = data.terminalData();
        this.terminalConfig = data.terminalData();
    }

    @Override
    public void execute(ProcessMessage message, Session session, StepCallback callback) {
        this.request = message;
        this.session = session;
        this.callback = callback;
        CommandType type = (CommandType) message.type;
        CardResponse response;
        long start = System.nanoTime();
        try {
            response = new CardResponse(transport.transceive(type.encode((PaymentData) message.content())));
        } catch (IOException e) {
            ErrorIndication indication = new ErrorIndication();
            indication.setL1Error(ErrorIndication.TRANSMISSION_ERROR);
            onError(indication);
            return;
        }
        stopwatch.elapsed = (System.nanoTime() - start) / 1_000_000;
        if (!response.success) {
            onStatusWord((short) ((response.statusWord[0] & 0xFF) << 8 | response.statusWord[1] & 0xFF));
            return;
        }
        List<TlvElement> records;
        try {
            records = type.parser().parse(response);
        } catch (EmvException e) {
            onParsingError();
            return;
        }
        onRecords(records);
    }

    /** Ends the step: the outcome (null when it went well) goes on in the next process message. */
    protected final void finish(PaymentData outcome, boolean ok) {
        environment.send(buildNextMessage(outcome, ok));
        callback.onDone();
    }

    public abstract void onStatusWord(short statusWord);

    public abstract void onParsingError();

    public abstract void onError(ErrorIndication status);

    public abstract void onRecords(List<TlvElement> records);

    public abstract ProcessMessage buildNextMessage(PaymentData paymentData, boolean allowSwitchToBalanceRead);
}
