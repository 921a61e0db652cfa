/*
 * Reports, as a Boolean assessment result, whether the byte given to the constructor equals 4.
 */
package com.s.fi;

public final class ByteFourCheck implements com.s.assessment.Assessment {
  private final com.s.log.Logger logger = com.s.log.Logger.create("ContactlessReaderSdk::core", getClass().getSimpleName(), "3.0.6");
  private final byte value;

  public ByteFourCheck(byte value) {
    this.value = value;
  }

  private Boolean check() {
    try {
      // The byte widens to int before the compare, so only the exact value 4 gives true.
      if (this.value == 4) {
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
