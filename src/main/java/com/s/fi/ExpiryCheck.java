/*
 * Turns the date bytes into hex text and reports them as valid when DateUtils.isValidDateString
 * with the MMYY pattern returns normally, giving a Boolean assessment result.
 */
package com.s.fi;

public final class ExpiryCheck implements com.s.assessment.Assessment {
  private com.s.log.Logger logger = com.s.log.Logger.create("ContactlessReaderSdk::core", getClass().getSimpleName(), "3.0.6");
  private byte[] date;

  public ExpiryCheck(byte[] date) {
    this.date = date;
  }

  private Boolean check() {
    try {
      try {
        // Only an Exception from this call leads to false; a normal return, whatever its value,
        // falls through to true.
        com.s.date.DateUtils.isValidDateString(com.s.bytes.ByteArray.fromBytes(this.date).toHex(), com.s.date.DateUtils.DatePattern.MMYY);
      } catch (Exception e) {
        return false;
      }
    } catch (Throwable e) {
      throw e;
    }
    return true;
  }

  @Override
  public final Object performAssessment() {
    return check();
  }
}
