package com.s.fi;

public final class ExpiryCheck implements com.s.assessment.Assessment {
  private com.s.logging.Logger logger = com.s.logging.Logger.create("ContactlessReaderSdk::core", getClass().getSimpleName(), "3.0.6");
  private byte[] date;

  public ExpiryCheck(byte[] date) {
    this.date = date;
  }

  private Boolean check() {
    try {
      try {
        com.s.util.ByteText.from(this.date).text();
        com.s.util.DateBytes.parse(com.s.util.ByteText.from(this.date).text(), com.s.util.DateBytes.Format.MMYY);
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
