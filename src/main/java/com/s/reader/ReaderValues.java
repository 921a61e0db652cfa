package com.s.reader;

/**
 * The five relay-resistance values as the card returned them (DF8301 to DF8305: terminal and
 * device entropy, minimum and maximum processing time, estimated transmission time).
 */
public final class ReaderValues {

    private final byte[] firstValue;
    private final byte[] secondValue;
    private final byte[] thirdValue;
    private final byte[] fourthValue;
    private final byte[] fifthValue;

    public ReaderValues(byte[] firstValue, byte[] secondValue, byte[] thirdValue, byte[] fourthValue, byte[] fifthValue) {
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.thirdValue = thirdValue;
        this.fourthValue = fourthValue;
        this.fifthValue = fifthValue;
    }

    public byte[] getFirstValue() {
        return firstValue;
    }

    public byte[] getSecondValue() {
        return secondValue;
    }

    public byte[] getThirdValue() {
        return thirdValue;
    }

    public byte[] getFourthValue() {
        return fourthValue;
    }

    public byte[] getFifthValue() {
        return fifthValue;
    }
}
