package com.s.reader;

/**
 * The five relay-resistance values as the card returned them (DF8301 to DF8305: terminal and
 * device entropy, minimum and maximum processing time, estimated transmission time).
 */
public final class ReaderValues {

    private final byte[] terminalEntropy;
    private final byte[] deviceEntropy;
    private final byte[] minProcessingTime;
    private final byte[] maxProcessingTime;
    private final byte[] deviceTransmissionTime;

    public ReaderValues(byte[] terminalEntropy, byte[] deviceEntropy, byte[] minProcessingTime, byte[] maxProcessingTime, byte[] deviceTransmissionTime) {
        this.terminalEntropy = terminalEntropy;
        this.deviceEntropy = deviceEntropy;
        this.minProcessingTime = minProcessingTime;
        this.maxProcessingTime = maxProcessingTime;
        this.deviceTransmissionTime = deviceTransmissionTime;
    }

    public byte[] getTerminalEntropy() {
        return terminalEntropy;
    }

    public byte[] getDeviceEntropy() {
        return deviceEntropy;
    }

    public byte[] getMinProcessingTime() {
        return minProcessingTime;
    }

    public byte[] getMaxProcessingTime() {
        return maxProcessingTime;
    }

    public byte[] getDeviceTransmissionTime() {
        return deviceTransmissionTime;
    }
}
