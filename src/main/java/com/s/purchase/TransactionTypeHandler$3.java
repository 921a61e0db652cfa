/*
 * Fills $SwitchMap$com$s$transaction$TransactionType, sized to the number of TransactionType
 * constants, so switch code can turn a type into a small case number: PURCHASE_WITH_CASHBACK gets
 * 1, PURCHASE 2 and REFUND 3, and every other slot stays 0. The slot for each type is the Integer
 * returned by a no-argument Enum method whose name decrypt produces at runtime. decrypt depends on
 * key, so initKey must run before the table is built, as the static block does. Failures from
 * decoding or reflection are unwrapped to their cause and rethrown unchecked.
 */
package com.s.purchase;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.telephony.cdma.CdmaCellLocation;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.s.cipher.LongCipherState;
import com.reflect.cache.PayloadLoader;
import com.talrolio.mpos.sdk.transaction.TransactionType;

import java.lang.reflect.Method;

final class TransactionTypeHandler$3 {
    /**
     * Mixed into every decoded value in decrypt; it is set only by initKey.
     */
    private static long key;
    /**
     * Indexed by the value the decoded Enum method returns for a type; a slot holds 1, 2 or 3 for
     * the three handled types and 0 otherwise.
     */
    static final int[] $SwitchMap$com$s$transaction$TransactionType;

    static {
        try {
            // Must precede the three decrypt calls, since decrypt XORs with key and key is still 0
            // until this runs.
            initKey();
            $SwitchMap$com$s$transaction$TransactionType = new int[TransactionType.values().length];
            try {
                TransactionType type = TransactionType.PURCHASE_WITH_CASHBACK;
                int switchIndex;
                try {
                    int seed = Color.blue(0) + 12547;
                    Object[] out = new Object[1];
                    decrypt(seed, "", out);
                    // getMethod with a null parameter list finds a public no-argument method, and
                    // invoke with a null argument list calls it on the constant; the result must
                    // be an Integer to serve as an index.
                    switchIndex = (Integer) Enum.class.getMethod((String) out[0], null).invoke(type, null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                $SwitchMap$com$s$transaction$TransactionType[switchIndex] = 1;
            } catch (NoSuchFieldError e) {}
            try {
                TransactionType type = TransactionType.PURCHASE;
                int switchIndex;
                try {
                    long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                    int seed = (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) + 12548;
                    Object[] out = new Object[1];
                    decrypt(seed, "", out);
                    switchIndex = (Integer) Enum.class.getMethod((String) out[0], null).invoke(type, null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                $SwitchMap$com$s$transaction$TransactionType[switchIndex] = 2;
            } catch (NoSuchFieldError e) {}
            try {
                TransactionType type = TransactionType.REFUND;
                int switchIndex;
                try {
                    int seed = 12547 - (ViewConfiguration.getWindowTouchSlop() >> 8);
                    Object[] out = new Object[1];
                    decrypt(seed, "", out);
                    switchIndex = (Integer) Enum.class.getMethod((String) out[0], null).invoke(type, null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                $SwitchMap$com$s$transaction$TransactionType[switchIndex] = 3;
            } catch (NoSuchFieldError e) {}
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Decodes a string by mixing each character with the seed and the class key.
    private static void decrypt(int seed, String mask, Object[] out) {
        // Two passes run over the chars: the first turns each char into a long and stores it, the
        // second narrows each long to a char; both depend on the method invoked with state twice
        // to advance state.index.
        try {
            // The mask's chars are the input, and the output string has the same length as the
            // mask.
            char[] chars = (char[]) (mask != null ? mask.toCharArray() : mask);
            LongCipherState state = new LongCipherState();
            // seed is stored on the state so the per-char method, which receives state, can use
            // it.
            state.seed = seed;
            int length = chars.length;
            long[] values = new long[length];
            state.index = 0;
            Throwable failure;
            while (true) {
                if (state.index >= chars.length) {
                    char[] result = new char[length];
                    state.index = 0;
                    while (true) {
                        if (state.index >= chars.length) {
                            out[0] = new String(result);
                            return;
                        }
                        // The cast keeps only the low 16 bits of each long; for example 0x10041
                        // becomes 0x41.
                        result[state.index] = (char) (int) values[state.index];
                        try {
                            Object[] args = new Object[2];
                            args[1] = state;
                            args[0] = state;
                            Object method = PayloadLoader.find(2046462961);
                            if (method == null) {
                                float minVolume = AudioTrack.getMinVolume();
                                float otherMinVolume = AudioTrack.getMinVolume();
                                method = PayloadLoader.resolve((minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 38346,
                                        (char) (otherMinVolume > 0.0F ? 1 : otherMinVolume == 0.0F ? 0 : -1),
                                        36 - View.MeasureSpec.getSize(0), -890479706, false, "",
                                        new Class[]{Object.class, Object.class});
                            }
                            ((Method) method).invoke(null, args);
                        } catch (Throwable e) {
                            failure = e;
                            break;
                        }
                    }
                    break;
                }
                int position = state.index;
                char c = chars[state.index];
                long longValue;
                try {
                    Object[] args = new Object[3];
                    args[2] = state;
                    args[1] = state;
                    // Each char is passed as an int together with state twice and comes back as a
                    // Long.
                    args[0] = (int) c;
                    Object method = PayloadLoader.find(-362024545);
                    if (method == null) {
                        method = PayloadLoader.resolve(Drawable.resolveOpacity(0, 0) + 85507, (char) (34723 - Color.green(0)),
                                31 - MotionEvent.axisFromString(""), 1501372872, false, "",
                                new Class[]{int.class, Object.class, Object.class});
                    }
                    longValue = (Long) ((Method) method).invoke(null, args);
                } catch (Throwable e) {
                    failure = e;
                    break;
                }
                // Each long is XORed with key and the fixed constant; XOR is its own inverse, so
                // applying the same mask twice gives back the original value.
                values[position] = longValue ^ (key ^ 0x835b96e326afa65fL);
                try {
                    Object[] args = new Object[2];
                    args[1] = state;
                    args[0] = state;
                    Object method = PayloadLoader.find(2046462961);
                    if (method == null) {
                        int codeOffset = KeyEvent.normalizeMetaState(0) + 38346;
                        double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                        method = PayloadLoader.resolve(codeOffset,
                                (char) (convertQuartSecToDecDegrees > 0.0 ? 1
                                : convertQuartSecToDecDegrees == 0.0 ? 0 : -1), 36 - Color.blue(0), -890479706, false,
                                "", new Class[]{Object.class, Object.class});
                    }
                    ((Method) method).invoke(null, args);
                    // continue moves to the next char only after the step call succeeds; any
                    // failure falls through to break and the rethrow below.
                    continue;
                } catch (Throwable e) {
                    failure = e;
                }
                break;
            }
            // Reflective calls wrap the called method's own error, so the cause is rethrown when
            // present and the wrapper otherwise.
            Throwable cause = failure.getCause();
            if (cause != null) {
                throw cause;
            }
            throw failure;
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Called first in the static block; until then key is 0.
     */
    static void initKey() {
        key = 2945768370682183989L;
    }

    /**
     * Rethrows any Throwable without a throws clause through the unchecked type-variable cast.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
