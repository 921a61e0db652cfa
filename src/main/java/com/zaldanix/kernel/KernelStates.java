/*
 * Holds the four state keys the state machine is built from. Each key is a KeyReference whose name
 * comes from decodeString, and four label strings are built the same way. Every salt is derived
 * from an Android call with fixed arguments. Each accessor returns its stored key while stepping a
 * pair of static seeds whose parity selects a switch branch.
 */
package com.zaldanix.kernel;

import android.graphics.Color;
import android.graphics.PointF;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.s.keys.KeyNamespace;
import com.s.keys.KeyReference;
import com.zaldanix.strings.Decoder;

public final class KernelStates {

    /**
     * Static, so every instance's accessors read and change the same pair of seeds.
     */
    private static int seedA = 0;
    private static int seedB = 1;
    /**
     * decodeKey is used by Decoder.decode and again in the per-character mix inside decodeString.
     */
    private static long decodeKey = -5727623531817149921L;

    private final String labelA;
    private final String labelB;
    private final String labelC;
    private final String labelD;
    private KeyReference waiting;
    private KeyReference cardDataCheck;
    private KeyReference ready;
    private KeyReference assessment;

    public KernelStates() {
        // Labels and state names are decoded with salts taken from Android calls
        float length = PointF.length(0.0F, 0.0F);
        // PointF.length(0, 0) is 0, so the sign term is 0 and the salt is 1.
        int labelASalt = (length > 0.0F ? 1 : length == 0.0F ? 0 : -1) + 1;
        Object[] labelAResult = new Object[1];
        decodeString("", labelASalt, labelAResult);
        labelA = ((String) labelAResult[0]).intern();
        // Color.alpha(0) here, and Color.red(0) and Color.blue(0) below, read a channel of 0 and
        // give 0, so these salts are also 1.
        int labelBSalt = Color.alpha(0) + 1;
        Object[] labelBResult = new Object[1];
        decodeString("", labelBSalt,
                labelBResult);
        labelB = ((String) labelBResult[0]).intern();
        int labelCSalt = Color.red(0) + 1;
        Object[] labelCResult = new Object[1];
        decodeString("",
                labelCSalt, labelCResult);
        labelC = ((String) labelCResult[0]).intern();
        int labelDSalt = 1 - TextUtils.indexOf("", "", 0, 0);
        Object[] labelDResult = new Object[1];
        decodeString("",
                labelDSalt, labelDResult);
        labelD = ((String) labelDResult[0]).intern();
        int waitingSalt = -MotionEvent.axisFromString("");
        Object[] waitingResult = new Object[1];
        decodeString("", waitingSalt, waitingResult);
        String waitingName = ((String) waitingResult[0]).intern();
        // Each key pairs its decoded name with a namespace from KeyNamespace.next(), taken in the
        // order waiting, card data check, ready, assessment.
        this.waiting = new KeyReference(KeyNamespace.next(), waitingName);
        int cardDataCheckSalt = 1 - Color.blue(0);
        Object[] cardDataCheckResult = new Object[1];
        decodeString("", cardDataCheckSalt,
                cardDataCheckResult);
        String cardDataCheckName = ((String) cardDataCheckResult[0]).intern();
        this.cardDataCheck = new KeyReference(KeyNamespace.next(), cardDataCheckName);
        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
        // A sign function on the timeout: a negative value gives -1, zero gives 0 and a positive
        // value gives 1.
        int readySalt = globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1;
        Object[] readyResult = new Object[1];
        decodeString("",
                readySalt, readyResult);
        String readyName = ((String) readyResult[0]).intern();
        this.ready = new KeyReference(KeyNamespace.next(), readyName);
        int assessmentSalt = -MotionEvent.axisFromString("");
        Object[] assessmentResult = new Object[1];
        decodeString("",
                assessmentSalt, assessmentResult);
        String assessmentName = ((String) assessmentResult[0]).intern();
        this.assessment = new KeyReference(KeyNamespace.next(), assessmentName);
    }

    /**
     * Returns the waiting key and sets seedB to (seedA + 117) % 128. With seedA at 0 the sum is
     * 117, which is odd, so the default branch runs.
     */
    public final KeyReference waitingState() {
        int zero = 2 % 2;
        int next = seedA + 117;
        seedB = next % 128;
        switch (next % 2 == 0 ? 3 : 12) {
            case 3:
                ((KernelStates) null).superHashCode();
                throw null;
            default:
                return waiting;
        }
    }

    /**
     * The only accessor that writes seedA. From seedA 0, seedB becomes 99, then seedA becomes (99
     * + 15) % 128 = 114. Since 114 is even, case 1 runs and the key is returned.
     */
    public final KeyReference cardDataCheckState() {
        int zero = 2 % 2;
        int next = seedA + 99;
        seedB = next % 128;
        int parity = next % 2;
        KeyReference identifier = cardDataCheck;
        int after = seedB + 15;
        seedA = after % 128;
        switch (after % 2 != 0 ? 0 : 1) {
            case 1:
                break;
            default:
                int quotient = 70 / 0;
                break;
        }
        return identifier;
    }

    /**
     * Returns the ready key, with the branch chosen by the parity of seedA + 39. For both seedA 0
     * and seedA 114 the sum is odd, so case 95 runs.
     */
    public final KeyReference readyState() {
        int zero = 2 % 2;
        int next = seedA + 39;
        seedB = next % 128;
        KeyReference identifier;
        switch (next % 2 == 0 ? 71 : 95) {
            case 95:
                identifier = ready;
                break;
            default:
                identifier = ready;
                int quotient = 80 / 0;
                break;
        }
        return identifier;
    }

    /**
     * seedB is written twice, and the second write, from seedA + 105, replaces the first.
     */
    public final KeyReference assessmentState() {
        int zero = 2 % 2;
        int next = seedA + 87;
        seedB = next % 128;
        int parity = next % 2;
        KeyReference identifier = assessment;
        int after = seedA + 105;
        seedB = after % 128;
        switch (after % 2 == 0 ? 1 : 0) {
            case 1:
                int quotient = 34 / 0;
                return identifier;
            default:
                return identifier;
        }
    }

    /**
     * Holds Decoder.lock for the whole decode, because Decoder.index and Decoder.offset are shared
     * static fields that another caller could move in between.
     */
    private static void decodeString(String encoded, int salt, Object[] out) {
        char[] chars = encoded != null ? encoded.toCharArray() : null;
        synchronized (Decoder.lock) {
            char[] decoded = Decoder.decode(decodeKey, chars, salt);
            // Starting at 4, each char is XORed with the char at index % 4 and with (index - 4) *
            // decodeKey, then cut to a char.
            Decoder.index = 4;
            while (Decoder.index < decoded.length) {
                Decoder.offset = Decoder.index - 4;
                decoded[Decoder.index] = (char) (decoded[Decoder.index] ^ decoded[Decoder.index % 4] ^ Decoder.offset * decodeKey);
                Decoder.index += 1;
            }
            // The first four chars are dropped, so a decoded array of length 10 gives a 6-char
            // string, returned through out[0].
            out[0] = new String(decoded, 4, decoded.length - 4);
        }
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
