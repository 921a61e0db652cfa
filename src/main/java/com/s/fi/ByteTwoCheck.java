/*
 * Reports, as a Boolean assessment result, whether the byte given to the constructor equals 2.
 */
package com.s.fi;

public final class ByteTwoCheck implements com.s.assessment.Assessment {
  private com.s.log.Logger logger;
  private byte value;

  public ByteTwoCheck(byte value) {
    this.logger = com.s.log.Logger.create("ContactlessReaderSdk::core", getClass().getSimpleName(), "3.0.6");
    this.value = value;
  }

  @Override
  public final Object performAssessment() {
    try {
      // The check runs directly in performAssessment, and only the exact byte value 2 gives true.
      if (this.value == 2) {
        return true;
      }
      return false;
    } catch (Throwable e) {
      throw e;
    }
  }
}
