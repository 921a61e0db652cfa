/*
 * Wraps a byte-array comparison as an assessment whose Boolean result is true only when
 * Arrays.equals finds both arrays equal in length and content.
 */
package com.s.fi;

import java.util.Arrays;

public final class ArrayEqualsCheck implements com.s.assessment.Assessment {
  private final com.s.log.Logger logger = com.s.log.Logger.create("ContactlessReaderSdk::core", getClass().getSimpleName(), "3.0.6");
  private final byte[] first;
  private final byte[] second;

  public ArrayEqualsCheck(byte[] first, byte[] second) {
    this.first = first;
    this.second = second;
  }

  private Boolean check() {
    try {
      // Two null arrays count as equal, and one null array against a non-null array gives false.
      if (!Arrays.equals(this.first, this.second)) {
        return false;
      }
      return true;
    } catch (Throwable e) {
      throw e;
    }
  }

  @Override
  public final Object performAssessment() {
    return check();
  }
}
