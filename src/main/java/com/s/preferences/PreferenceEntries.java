/*
 * Constructing an instance builds four texts and four storage entries by running a char-mixing
 * routine under a shared lock. Each entry pairs the instance from Storage.getInstance() with a key
 * made by that same routine. The getters return those entries and advance two static counters, and
 * the counters' parity picks the branch each getter takes.
 */
package com.s.preferences;

import android.graphics.Color;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.s.cipher.CipherState;
import com.s.storage.Storage;
import com.s.storage.StorageEntry;

public final class PreferenceEntries {
  /**
   * These counters are static, so every instance and thread shares them, and they are updated
   * without a lock; each update is reduced mod 128.
   */
  private static int callCount = 0;
  private static int callState = 1;
  private static int intMask = 0;
  private static char charMask = '\0';
  private static long longMask = 1142172702133864278L;

  // Decodes an obfuscated string and stores the result in out[0].
  private static void decode(String seedText, String keyText, int keyOffset, String dataText, char seedMask, Object[] out) {
    // Null texts stay null, so a null seed or key fails at clone, and null data fails at
    // data.length.
    char[] data = (char[]) (dataText != null ? dataText.toCharArray() : dataText);
    char[] keyChars = (char[]) (keyText != null ? keyText.toCharArray() : keyText);
    char[] seedChars = (char[]) (seedText != null ? seedText.toCharArray() : seedText);
    String decoded;
    // CipherState.index and CipherState.value are static loop state, so the lock keeps concurrent
    // decodes from overwriting each other's position.
    synchronized (CipherState.lock) {
      // Seed and key need at least four chars, because slots 0 to 3 are read and written.
      char[] seed = (char[]) seedChars.clone();
      char[] key = (char[]) keyChars.clone();
      seed[0] = (char) (seedMask ^ seed[0]);
      key[2] += (char) keyOffset;
      int length = data.length;
      char[] result = new char[length];
      CipherState.index = 0;
      // Each step reads seed[index % 4] and key[(index + 2) % 4] and writes slot (index + 3) % 4.
      // At index 0 it reads seed[0] and key[2] and writes slot 3; at index 1 it reads seed[1] and
      // key[3] and writes slot 0.
      while (CipherState.index < length) {
        int i2 = (CipherState.index + 2) % 4;
        int i3 = (CipherState.index + 3) % 4;
        // The sum stays within int range, since 65535 * 32718 + 65535 is 2144239665.
        CipherState.value = (char) ((seed[CipherState.index % 4] * 32718 + key[i2]) % 65535);
        // This quotient uses the old seed[i3], which must be read before the next line overwrites
        // it.
        key[i3] = (char) ((seed[i3] * 32718 + key[i2]) / 65535);
        seed[i3] = CipherState.value;
        int position = CipherState.index;
        char c2 = data[CipherState.index];
        // The cast to char keeps only the low 16 bits of the long XOR.
        result[position] = (char) (int) (seed[i3] ^ c2 ^ longMask ^ intMask ^ charMask);
        CipherState.index++;
      }
      decoded = new String(result);
    }
    out[0] = decoded;
  }

  private final String firstText;
  private final String secondText;
  private final String assetLabel;
  private final String fourthText;
  private StorageEntry firstEntry;
  private StorageEntry secondEntry;
  private StorageEntry thirdEntry;
  private StorageEntry fourthEntry;

  public PreferenceEntries() {
    Object[] firstOut = new Object[1];
    decode("", "", 1 - Long.compare(SystemClock.elapsedRealtimeNanos(), 0L),
            "", (char) (Long.compare(ExpandableListView.getPackedPositionForChild(0, 0), 0L) + 25147), firstOut);
    // intern() returns the pooled copy, so equal decoded texts share one String instance.
    this.firstText = ((String) firstOut[0]).intern();
    Object[] secondOut = new Object[1];
    // Color.rgb(0, 0, 0) packs opaque black as -16777216, so this offset works out to 0.
    decode("", "", Color.rgb(0, 0, 0) + 16777216, "",
            (char) (ViewConfiguration.getFadingEdgeLength() >> 16), secondOut);
    this.secondText = ((String) secondOut[0]).intern();
    float complexValue = TypedValue.complexToFloat(0);
    Object[] thirdOut = new Object[1];
    decode("", "", -1466176138 - (complexValue > 0.0F ? 1 : complexValue == 0.0F ? 0 : -1), "",
            (char) (1 - Long.compare(android.os.Process.getElapsedCpuTime(), 0L)), thirdOut);
    this.assetLabel = ((String) thirdOut[0]).intern();
    Object[] fourthOut = new Object[1];
    decode("", "", TextUtils.getTrimmedLength("") + 1730479530, "",
            (char) ((ViewConfiguration.getPressedStateDuration() >> 16) + 34344), fourthOut);
    this.fourthText = ((String) fourthOut[0]).intern();
    Object[] firstEntryOut = new Object[1];
    decode("", "", ViewConfiguration.getTapTimeout() >> 16, "",
            (char) (25146 - Gravity.getAbsoluteGravity(0, 0)), firstEntryOut);
    String firstEntryKey = ((String) firstEntryOut[0]).intern();
    this.firstEntry = new StorageEntry(Storage.getInstance(), firstEntryKey);
    Object[] secondEntryOut = new Object[1];
    decode("", "", android.os.Process.myPid() >> 22, "",
            (char) Color.blue(0), secondEntryOut);
    String secondEntryKey = ((String) secondEntryOut[0]).intern();
    this.secondEntry = new StorageEntry(Storage.getInstance(), secondEntryKey);
    float complexValue2 = TypedValue.complexToFloat(0);
    Object[] thirdEntryOut = new Object[1];
    decode("", "", -1466176138 - View.MeasureSpec.getSize(0), "",
            (char) (complexValue2 > 0.0F ? 1 : complexValue2 == 0.0F ? 0 : -1), thirdEntryOut);
    String thirdEntryKey = ((String) thirdEntryOut[0]).intern();
    this.thirdEntry = new StorageEntry(Storage.getInstance(), thirdEntryKey);
    Object[] fourthEntryOut = new Object[1];
    decode("", "", 1730479529
            - TextUtils.indexOf("", '0', 0, 0),
            "", (char) (Long.compare(ViewConfiguration.getGlobalActionKeyTimeout(), 0L) + 34343), fourthEntryOut);
    String fourthEntryKey = ((String) fourthEntryOut[0]).intern();
    this.fourthEntry = new StorageEntry(Storage.getInstance(), fourthEntryKey);
  }

  public final StorageEntry getFirstEntry() {
    int i = 2 % 2;
    int i1 = callCount + 47;
    callState = i1 % 128;
    int i2 = i1 % 2;
    StorageEntry entry = this.firstEntry;
    int i3 = callState + 53;
    callCount = i3 % 128;
    // From the start state, callCount 0 and callState 1, callState becomes 47 and i3 becomes 100;
    // 100 is even, so the default branch returns the entry.
    switch (i3 % 2 != 0 ? 0 : 1) {
      case 0:
        try {
          ((PreferenceEntries) null).superHashCode();
          throw null;
        } catch (Throwable e) {
          throw e;
        }
      default:
        return entry;
    }
  }

  public final StorageEntry getThirdEntry() {
    int i = 2 % 2;
    int i1 = callCount + 99;
    callState = i1 % 128;
    StorageEntry entry;
    // With callCount at 0, i1 is 99, which is odd, so the default branch stores the entry.
    switch (i1 % 2 == 0 ? 0 : 1) {
      case 0:
        entry = this.thirdEntry;
        try {
          int i2 = 21 / 0;
          break;
        } catch (Throwable e) {
          throw e;
        }
      default:
        entry = this.thirdEntry;
        break;
    }
    int i2 = callState + 11;
    callCount = i2 % 128;
    int i3 = i2 % 2;
    return entry;
  }

  public final StorageEntry getFourthEntry() {
    int i = 2 % 2;
    // Only callCount changes here, and it is set from callState; this getter has no branch.
    int i1 = callState + 109;
    callCount = i1 % 128;
    int i2 = i1 % 2;
    StorageEntry entry = this.fourthEntry;
    int i3 = callState + 93;
    callCount = i3 % 128;
    int i4 = i3 % 2;
    return entry;
  }

  public final StorageEntry getSecondEntry() {
    int i = 2 % 2;
    int i1 = callCount + 15;
    callState = i1 % 128;
    // callCount + 15 is odd exactly when callCount is even, which selects case 80; from callCount
    // 0 the value is 15.
    switch (i1 % 2 == 0 ? 54 : 80) {
      case 80:
        return this.secondEntry;
      default:
        try {
          ((PreferenceEntries) null).superHashCode();
          throw null;
        } catch (Throwable e) {
          throw e;
        }
    }
  }

  private int superHashCode() {
    return super.hashCode();
  }
}
