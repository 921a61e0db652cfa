/*
 * Reports, as a Boolean assessment result, whether the constructor's byte equals 1. A separate
 * static accessor caches the process start uptime and re-reads it only on every 6114362nd call.
 */
package com.s.fi;

public final class FlagOneCheck implements com.s.assessment.Assessment {
  public static int callCount;
  public static int cachedStart;
  private com.s.log.Logger logger = com.s.log.Logger.create("ContactlessReaderSdk::core", getClass().getSimpleName(), "3.0.6");
  private byte value;

  public FlagOneCheck(byte value) {
    this.value = value;
  }

  private Boolean check() {
    try {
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

  public static int getCachedStart() {
    // callCount starts at 0, so the first call reads Process.getStartUptimeMillis; the next
    // 6114361 calls return cachedStart. The cast keeps only the int part of the long.
    int i = callCount % 6114362;
    callCount++;
    if (i != 0) {
      return cachedStart;
    }
    return cachedStart = (int) android.os.Process.getStartUptimeMillis();
  }
}
