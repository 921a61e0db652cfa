/*
 * Compares two byte arrays through their hex text, ignoring case, up to the first 'F' in the first
 * array's hex, and returns the outcome as a Boolean assessment result.
 */
package com.s.fi;

public final class CaseInsensitivePrefixCheck implements com.s.assessment.Assessment {
  private final byte[] first;
  private com.s.log.Logger logger = com.s.log.Logger.create("ContactlessReaderSdk::core", getClass().getSimpleName(), "3.0.6");
  private final byte[] second;

  public CaseInsensitivePrefixCheck(byte[] first, byte[] second) {
    this.first = first;
    this.second = second;
  }

  private Boolean check() {
    try {
      String firstText = com.s.bytes.ByteArray.fromBytes(this.first).toHex();
      String secondText = com.s.bytes.ByteArray.fromBytes(this.second).toHex();
      // The cut point is the first 'F' in the first text, or its whole length if there is none;
      // for example, the hex 12F4 gives index 2, so only "12" is compared.
      int indexOf = firstText.indexOf('F') >= 0 ? firstText.indexOf('F') : firstText.length();
      // If the second text is shorter than the cut point, substring throws
      // StringIndexOutOfBoundsException, which the catch rethrows.
      return Boolean.valueOf(firstText.substring(0, indexOf).equalsIgnoreCase(secondText.substring(0, indexOf)));
    } catch (Throwable e) {
      throw e;
    }
  }

  @Override
  public final Object performAssessment() {
    return check();
  }
}
