/*
 * An assessment that passes while a two-byte date has not yet passed. performAssessment returns
 * check(), which is true when hasPassed finds the current date not beyond the stored one.
 */
package com.s.fi;

public final class DateNotPassedCheck implements com.s.assessment.Assessment {
  private com.s.log.Logger logger = com.s.log.Logger.create("ContactlessReaderSdk::core", getClass().getSimpleName(), "3.0.6");
  private byte[] date;

  public DateNotPassedCheck(byte[] date) {
    this.date = date;
  }

  private Boolean check() {
    try {
      try {
        if (hasPassed(this.date)) {
          return false;
        }
        return true;
      } catch (Exception e) {
        // Any exception, such as a date array shorter than two bytes, makes the check fail with
        // false.
        return false;
      }
    } catch (Throwable e) {
      throw e;
    }
  }

  @Override
  public final Object performAssessment() {
    return check();
  }

  // Compares the current date bytes with the given ones, which are stored in reverse order.
  private boolean hasPassed(byte[] date) throws Exception {
    try {
      byte[] current = com.s.date.DateUtils.currentDateBytes();
      // date[1] is compared with current[0] first, and date[0] breaks a tie; for example, current
      // {5,3} against date {2,5} ties on 5, then 3 > 2, so the date has passed.
      if (current[0] > date[1]) {
        return true;
      }
      if (current[0] == date[1]) {
        return current[1] > date[0];
      }
      return false;
    } catch (Throwable th) {
      throw th;
    }
  }
}
