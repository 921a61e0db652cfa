/*
 * Reports, as a Boolean assessment result, whether the byte given to the constructor equals 1.
 */
package com.s.fi;

public final class ByteOneCheck implements com.s.assessment.Assessment {
  private com.s.log.Logger logger = com.s.log.Logger.create("ContactlessReaderSdk::core", getClass().getSimpleName(), "3.0.6");
  private byte value;

  public ByteOneCheck(byte value) {
    this.value = value;
  }

  private Boolean check() {
    try {
      // The byte widens to int before the compare, so only the exact value 1 matches.
      if (this.value == 1) {
        return true;
      }
      return false;
    } catch (Throwable e) {
      throw e;
    }
  }

  @Override
  public final Object performAssessment() {
    return check();
  }
}
