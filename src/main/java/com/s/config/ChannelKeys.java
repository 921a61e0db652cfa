/*
 * Holds two key references, a primary and a secondary channel, and two name strings, all built
 * once in the constructor. Each name comes from refString, which decodes an embedded char sequence
 * and keeps a prefix. The prefix length is a fixed base adjusted by a value read from the Android
 * platform. Both channel names are paired with the default key namespace. The getters return the
 * stored references and update the shared static counterB on each call.
 */
package com.s.config;

import android.media.AudioTrack;
import android.text.TextUtils;
import android.view.ViewConfiguration;

import com.s.keys.KeyNamespace;
import com.s.keys.KeyReference;
import com.s.strings.DecoderState;

public final class ChannelKeys {
    private static int counterA = 0;
    private static int counterB = 1;

    /**
     * The four key chars that refString mixes into every decoding round.
     */
    private static  char keyA = '\u2354';
    private static  char keyB = '\ua900';
    private static  char keyC = '\uea4c';
    private static  char keyD = '\uefcd';

    private KeyReference primaryChannel;
    private KeyReference secondaryChannel;
    private final String billingName;
    private final String buildName;

    public ChannelKeys(){
        int billingLength = 19 - TextUtils.getOffsetBefore("", 0);
        Object[] billingResult = new Object[1];
        refString("", billingLength, billingResult);
        this.billingName = ((String) billingResult[0]).intern();

        float minVolume = AudioTrack.getMinVolume();
        // Subtracts the sign of the minimum track volume. For example, a minimum of 0.0 keeps the
        // length at 13, and a positive minimum gives 12.
        int buildLength = 13 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1);
        Object[] buildResult = new Object[1];
        refString("", buildLength, buildResult);
        this.buildName = ((String) buildResult[0]).intern();

        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
        // Subtracts the sign of the timeout, so a positive timeout gives a length of 19 and a zero
        // timeout gives 20.
        int primaryLength = 20 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1);
        Object[] primaryResult = new Object[1];
        refString("", primaryLength, primaryResult);
        String primaryName = ((String) primaryResult[0]).intern();
        this.primaryChannel = new KeyReference(KeyNamespace.getDefault(), primaryName);

        // Only the bits above the low 16 of the fade duration reduce the length, so any duration
        // below 65536 leaves it at 13.
        int secondaryLength = 13 - (ViewConfiguration.getScrollBarFadeDuration() >> 16);
        Object[] secondaryResult = new Object[1];
        refString("", secondaryLength, secondaryResult);
        String secondaryName = ((String) secondaryResult[0]).intern();
        this.secondaryChannel = new KeyReference(KeyNamespace.getDefault(), secondaryName);
    }

    /**
     * With counterA at 0, second is 11, which is odd, so the stored primary reference is returned
     * and counterB ends at 11.
     */
    public final KeyReference getPrimaryChannel() {
        int zero = 2 % 2;
        int first = counterA + 73;
        counterB = first % 128;
        int parity = first % 2;
        KeyReference channel = this.primaryChannel;
        int second = counterA + 11;
        counterB = second % 128;
        if (second % 2 == 0) {
            int failure = 38 / 0;
            return channel;
        }
        return channel;
    }

    /**
     * With counterA at 0, next is 121, which is odd, so the stored secondary reference is returned
     * and counterB becomes 121.
     */
    public final KeyReference getSecondaryChannel() {
        int zero = 2 % 2;
        int next = counterA + 121;
        counterB = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return this.secondaryChannel;
    }

    // Decodes the encoded text pairwise and stores its first length chars in result[0].
    private static void refString(String str, int length, Object[] result) {
        char[] encoded = (char[]) (str != null ? str.toCharArray() : str);
        // The lock serialises use of the static DecoderState.position, which concurrent decodes
        // would otherwise overwrite.
        synchronized (DecoderState.LOCK) {
            char[] decoded = new char[encoded.length];
            DecoderState.position = 0;
            char[] pair = new char[2];
            // Reads two chars per step, so the encoded text must have an even length; an odd
            // length would index past its end.
            while (DecoderState.position < encoded.length) {
                pair[0] = encoded[DecoderState.position];
                pair[1] = encoded[DecoderState.position + 1];
                // In each of the 16 rounds, each half loses a mix of the other half shifted left
                // by 4 and right by 5, combined with two key chars and the running sum. The sum
                // starts at 58224 and drops by 40503 per round.
                int sum = 58224;
                int round = 0;
                while (round < 16) {
                    pair[1] = (char) (pair[1] - ((((pair[0] << 4) + keyD) ^ (pair[0] + sum)) ^ (keyB + (pair[0] >>> 5))));
                    pair[0] = (char) (pair[0] - (((pair[1] + sum) ^ ((pair[1] << 4) + keyA)) ^ (keyC + (pair[1] >>> 5))));
                    round = 1 + round;
                    sum += -40503;
                }
                decoded[DecoderState.position] = pair[0];
                decoded[1 + DecoderState.position] = pair[1];
                DecoderState.position += 2;
            }
            // Keeps only the first length chars, so length must not exceed the decoded length.
            result[0] = new String(decoded, 0, length);
        }
    }
}
