/*
 * An assessment that runs the whole input through the transform engine and passes only when the
 * result equals the expected bytes. Any exception gives false.
 */
package com.s.fi;

import java.util.Arrays;
import java.util.Random;

public final class HashCheck implements com.s.assessment.Assessment {
  public static int cachedRandom;
  public static int callCount;
  private com.s.transform.TransformEngine transformEngine;
  private com.s.log.Logger logger = com.s.log.Logger.create("ContactlessReaderSdk::core", getClass().getSimpleName(), "3.0.6");
  private byte[] input;
  private byte[] expected;

  public HashCheck(byte[] input, byte[] expected, com.s.transform.TransformEngine transformEngine) {
    this.input = input;
    this.expected = expected;
    this.transformEngine = transformEngine;
  }

  private Boolean check() {
    try {
      try {
        byte[] transformed = this.transformEngine.transform(this.input, this.input.length);
        return Boolean.valueOf(Arrays.equals(this.expected, transformed));
      } catch (Exception e) {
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

  public static int nextRandom() {
    // The counter starts at 0, so the first call and every 5226007th call after it draw a fresh
    // random int. The calls in between return the cached one, and both fields are static, so all
    // instances share them.
    int i = callCount % 5226007;
    callCount++;
    if (i != 0) {
      return cachedRandom;
    }
    return cachedRandom = new Random().nextInt();
  }
}
