/*
 * Builds two key references in the default key namespace from names decoded when the object is
 * constructed, and hands them out through getters. Two more decoded names are kept in fields that
 * nothing here reads. All decoding goes through one static helper, which works on counters shared
 * in SdkState and so holds that class's lock.
 */
package com.s.config2;

import android.os.SystemClock;
import android.text.TextUtils;
import android.view.ViewConfiguration;

import com.s.keys.KeyReference;
import com.s.keys.KeyNamespace;
import com.s.strings.SdkState;

public final class ProcessorConfig {

    /**
     * Every decoded character is XORed with this value; the result is a long, and only its low 16
     * bits survive the cast to char.
     */
    private static long decryptionKey = -5313846543252411676L;

    private final String rootName;
    private final String tagName;
    private final KeyReference buildConfig;
    private final KeyReference connectConfig;

    public ProcessorConfig() {
        // Each decoded name is interned, so equal names share one String instance.
        this.rootName = decrypt("", 3272 + TextUtils.indexOf("", '0')).intern();
        this.tagName = decrypt("", 13829 + (ViewConfiguration.getPressedStateDuration() >> 16)).intern();
        String buildName = decrypt("", 3271 - (ViewConfiguration.getTapTimeout() >> 16)).intern();
        buildConfig = new KeyReference(KeyNamespace.getDefault(), buildName);
        long elapsedRealtime = SystemClock.elapsedRealtime();
        // The key is shifted by the sign of the elapsed realtime (-1, 0 or 1), not by its size.
        String connectName = decrypt("", 13830 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1)).intern();
        this.connectConfig = new KeyReference(KeyNamespace.getDefault(), connectName);
    }

    public final KeyReference getBuildConfig() {
        return buildConfig;
    }

    public final KeyReference getConnectConfig() {
        return connectConfig;
    }

    // Each character is XORed with its index times the multiplier and with the fixed key.
    private static String decrypt(String str, int key) {
        char[] chars = str != null ? str.toCharArray() : null;
        String result;
        // SdkState.multiplier and SdkState.index are shared static fields, so the whole loop runs
        // under SdkState.lock. Without the lock, another thread could change them partway through
        // and corrupt the output.
        synchronized (SdkState.lock) {
            SdkState.multiplier = key;
            char[] decoded = new char[chars.length];
            SdkState.index = 0;
            while (SdkState.index < chars.length) {
                // Example: with multiplier m, the character at index 2 is XORed with 2*m and the
                // key, then cut back to 16 bits.
                decoded[SdkState.index] = (char) (chars[SdkState.index] ^ SdkState.index * SdkState.multiplier ^ decryptionKey);
                SdkState.index++;
            }
            result = new String(decoded);
        }
        return result;
    }
}
