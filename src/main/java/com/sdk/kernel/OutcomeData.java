package com.sdk.kernel;

import com.s.bytes.ByteArray;
import com.s.emv.PaymentData;
import com.sdk.outcome.ReaderCommand;
import com.zaldanix.outcome.L2Error;
import com.zaldanix.outcome.L3Error;
import com.zaldanix.outcome.OutcomeStatus;
import com.zaldanix.outcome.StartPoint;
import com.zalratec.outcome.CvmType;

import java.io.ByteArrayOutputStream;

/**
 * The outcome a kernel is making: its parameters, error indication, reader command, UI request,
 * discretionary data and data record, and the builder that turns them into outcome data.
 * outcomeParameters is parameters under its other name, dataRecord is record.
 */
public class OutcomeData {

    /** The Outcome Parameter Set (DF8129). */
    public static final class Parameters {
        OutcomeStatus status;
        StartPoint start;
        CvmType cvm;
        boolean receiptRequired;
        byte fieldOffRequest = (byte) 0xFF;

        public void setStatus(OutcomeStatus status) {
            this.status = status;
        }

        public void setStart(StartPoint start) {
            this.start = start;
        }

        /** Where the entry point starts again, or null. */
        public StartPoint getStart() {
            return start;
        }

        public void setCvm(CvmType cvm) {
            this.cvm = cvm;
        }

        public void setReceiptRequired(boolean receiptRequired) {
            this.receiptRequired = receiptRequired;
        }

        /** The field off request (FF: none). */
        public void setIndicator(byte fieldOffRequest) {
            this.fieldOffRequest = fieldOffRequest;
        }

        /** The field off request set to the hold time. */
        public void setHoldTime(byte holdTime) {
            this.fieldOffRequest = holdTime;
        }

        byte[] encode() {
            return new byte[]{
                    (byte) ((status == null ? 0xF : status.code) << 4), (byte) ((start == null ? 0xF : start.code) << 4),
                    (byte) 0xF0, (byte) ((cvm == null ? 0xF : cvm.code) << 4), (byte) (receiptRequired ? 0x08 : 0),
                    (byte) 0xF0, fieldOffRequest, 0};
        }
    }

    /** The Error Indication (DF8115). */
    public static final class ErrorIndication {
        /** The level 1 error of a failed transmission. */
        public static final int TRANSMISSION_ERROR = 0x02;
        int l1;
        L2Error l2;
        L3Error l3;
        short statusWord;

        public void setL1Error(int error) {
            this.l1 = error;
        }

        public void setL2Error(L2Error error) {
            this.l2 = error;
        }

        byte[] encode() {
            return new byte[]{(byte) l1, (byte) (l2 == null ? 0 : l2.code), (byte) (l3 == null ? 0 : l3.code),
                    (byte) (statusWord >> 8), (byte) statusWord, (byte) 0xFF};
        }
    }

    public static final class Indicator {
        public ReaderCommand command;

        public void setCommand(ReaderCommand command) {
            this.command = command;
        }
    }

    public static final class UserInterface {
        public ByteArray language;

        public void setLanguage(ByteArray language) {
            this.language = language;
        }
    }

    /** The data record: values added in order. */
    public static final class DataRecord {
        final ByteArrayOutputStream values = new ByteArrayOutputStream();

        public void add(ByteArray value) {
            values.write(value.array(), 0, value.length());
        }
    }

    public Parameters parameters = new Parameters();
    public Parameters outcomeParameters = parameters;
    public ErrorIndication errorIndication = new ErrorIndication();
    public Indicator indicator = new Indicator();
    public UserInterface userInterface = new UserInterface();
    public PaymentData discretionary = new PaymentData();
    public DataRecord record = new DataRecord();
    public DataRecord dataRecord = record;
    public final OutcomeBuilder builder = new OutcomeBuilder(this);

    /** Starts a new outcome: everything set before is dropped. */
    public void reset() {
        parameters = outcomeParameters = new Parameters();
        errorIndication = new ErrorIndication();
        indicator = new Indicator();
        userInterface = new UserInterface();
        discretionary = new PaymentData();
        record = dataRecord = new DataRecord();
        builder.parameters = parameters;
    }

    /** Hands the parameters set so far to the builder. */
    public void commit() {
        builder.parameters = parameters;
    }

    /** The outcome of a level 2 error: END APPLICATION with the error. */
    public PaymentData l2Error(L2Error error) {
        errorIndication.setL2Error(error);
        return endApplication();
    }

    /** The outcome of a level 3 error: END APPLICATION with the error. */
    public PaymentData l3Error(L3Error error) {
        errorIndication.l3 = error;
        return endApplication();
    }

    private PaymentData endApplication() {
        prepareErrorOutcome();
        return builder.build();
    }

    public void prepareErrorOutcome() {
        parameters.setStatus(OutcomeStatus.END_APPLICATION);
        commit();
    }

    /** The outcome of a level 2 error: END APPLICATION. */
    public PaymentData forCode(L2Error error) {
        return l2Error(error);
    }

    /** The outcome of a status word other than 9000: END APPLICATION with STATUS BYTES and the status word. */
    public PaymentData forStatusWord(L2Error error, short statusWord) {
        errorIndication.statusWord = statusWord;
        return l2Error(error);
    }

    /** The outcome of the error indication: END APPLICATION with it. */
    public PaymentData forIndication(ErrorIndication indication) {
        errorIndication = indication;
        return endApplication();
    }

    /** Makes the outcome an error outcome: END APPLICATION. */
    public void prepare() {
        prepareErrorOutcome();
    }

    /** The error outcome with the level 2 error, carrying the data record. */
    public PaymentData buildOutcome(L2Error error) {
        errorIndication.setL2Error(error);
        return builder.withRecord(record).build();
    }
}
