/*
 * An assessment that compares the reader's five relay resistance values with values looked up by
 * tag number. These are terminal entropy, device entropy, minimum and maximum processing time, and
 * device transmission time. The first is found in the primary provider, the other four in the
 * secondary one. performAssessment returns true only when all five byte arrays match.
 */
package com.s.fi;

import java.util.Arrays;

public final class RelayResistanceDataCheck implements com.s.assessment.Assessment {
  private com.s.log.Logger logger = com.s.log.Logger.create("ContactlessReaderSdk::core", getClass().getSimpleName(), "3.0.6");
  private com.s.reader.ReaderValues readerValues;
  private com.s.values.ValueProvider primaryValues;
  private com.s.values.ValueProvider secondaryValues;

  public RelayResistanceDataCheck(com.s.values.ValueProvider valueProvider, com.s.values.ValueProvider valueProvider2, com.s.reader.ReaderValues readerValues) {
    this.primaryValues = valueProvider;
    this.secondaryValues = valueProvider2;
    this.readerValues = readerValues;
  }

  private Boolean compareValues() {
    try {
      byte[] first = this.readerValues.getTerminalEntropy();
      byte[] second = this.readerValues.getDeviceEntropy();
      byte[] third = this.readerValues.getMinProcessingTime();
      byte[] fourth = this.readerValues.getMaxProcessingTime();
      byte[] fifth = this.readerValues.getDeviceTransmissionTime();
      // The tag numbers follow in sequence, and expectedFirst alone comes from primaryValues.
      byte[] expectedFirst = this.primaryValues.find(Integer.valueOf(14648065)).getValue().getBytes();
      byte[] expectedSecond = this.secondaryValues.find(Integer.valueOf(14648066)).getValue().getBytes();
      byte[] expectedThird = this.secondaryValues.find(Integer.valueOf(14648067)).getValue().getBytes();
      byte[] expectedFourth = this.secondaryValues.find(Integer.valueOf(14648068)).getValue().getBytes();
      byte[] expectedFifth = this.secondaryValues.find(Integer.valueOf(14648069)).getValue().getBytes();
      // The && chain stops at the first mismatch. Arrays.equals treats two nulls as equal and a
      // null against an array as unequal.
      return Arrays.equals(first, expectedFirst)
      && Arrays.equals(second, expectedSecond)
      && Arrays.equals(third, expectedThird)
      && Arrays.equals(fourth, expectedFourth)
      && Arrays.equals(fifth, expectedFifth);
    } catch (Throwable e) {
      // Unlike the date and hash checks, nothing is turned into false here: any exception from a
      // getter or lookup leaves performAssessment as it was thrown.
      throw e;
    }
  }

  @Override
  public final Object performAssessment() {
    return compareValues();
  }
}
