/*
 * Supplies a value under payment-data tag 14647590 for refund and purchase-with-cashback
 * transactions when the data lacks it, and leaves other types, and data that already has the tag,
 * untouched. The value comes from decrypt. It maps every char of the static encodedChars table
 * through a method found by PayloadLoader and copies a slice. It can then chain each char with the
 * previous output through one of two looked-up methods picked by a byte mask, and finally rotate,
 * reverse and shift the slice. The static counters are rewritten as calls run, and within this
 * class they only steer branches, such as whether a slice is reversed. A failure inside a
 * reflective call surfaces as its cause, rethrown unchecked.
 */
package com.s.purchase;

import android.graphics.Color;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.s.cipher.CharCipherState;
import com.s.bytes.ByteArray;
import com.s.emv.PaymentData;
import com.s.handler.DataHandler;
import com.reflect.cache.PayloadLoader;
import com.talrolio.mpos.sdk.transaction.TransactionType;

import java.lang.reflect.Method;

/**
 * Implements DataHandler so an instance can be handed a PaymentData; the constructor fixes which
 * transaction type the instance serves.
 */
public final class PurchaseEventHandler implements DataHandler {

    private static byte[] nameBytes = null;
    private static int nameLength = 0;
    private static int cipherCounter;
    private static int cipherStep;
    private static int handleCounter;
    private static int handleStep;
    /**
     * Holds 24 encoded chars that decrypt maps in full before taking the params slice, so offset
     * plus length must stay within 24.
     */
    private static char[] encodedChars;
    /**
     * Chosen at construction and never changed; handle writes the tag only when this is REFUND or
     * PURCHASE_WITH_CASHBACK.
     */
    private TransactionType transactionType;

    static {
        initNameBytes();
        cipherCounter = 0;
        cipherStep = 1;
        handleCounter = 0;
        handleStep = 1;
        encodedChars = new char[]{'\u513f', '\u511a', '\u511a', '\u511a', '\u511a', '\u511a', '\u511a', '\u511a', '\u511a',
                '\u511a', '\u511a', '\u511a', '\u511e', '\u5159', '\u5159', '\u5159', '\u5159', '\u5159', '\u5159',
                '\u5159', '\u5159', '\u5159', '\u5159', '\u5159'};
    }

    public PurchaseEventHandler(TransactionType transactionType) {
        this.transactionType = transactionType;
    }

    /**
     * For the two supported types it decodes a string with decrypt, interns it, converts it with
     * ByteArray.fromString and stores it with put under the tag; nothing is returned.
     */
    @Override
    public final void handle(PaymentData paymentData) {
        int remainder = 2 % 2;
        int step = handleCounter + 99;
        handleStep = step % 128;
        int parity = step % 2;
        // Only fills in tag 14647590 when the data does not carry it yet.
        switch (!paymentData.contains(14647590) ? 1 : 0) {
            case 0:
                break;
            default:
                // handleCounter is set to 0 in the static block and no line in this class assigns
                // it again, so refundStep is 109; since 109 is odd, case 0 runs and the refund
                // string is decoded with reverse set to false.
                if (this.transactionType == TransactionType.REFUND) {
                    int refundStep = handleCounter + 109;
                    handleStep = refundStep % 128;
                    Object decoded;
                    switch (refundStep % 2 == 0 ? 1 : 0) {
                        case 0:
                            {
                                int[] params = {};
                                Object[] out = new Object[1];
                                decrypt(false, "", params, out);
                                decoded = out[0];
                                break;
                            }
                        default:
                            {
                                int[] params = {};
                                Object[] out = new Object[1];
                                decrypt(true, "", params, out);
                                decoded = out[0];
                                break;
                            }
                    }
                    // The decoded Object is cast to String; decrypt stores a new String in out[0]
                    // right before its only normal return.
                    paymentData.put(14647590, ByteArray.fromString(((String) decoded).intern()));
                    int nextStep = handleCounter + 1;
                    handleStep = nextStep % 128;
                    int nextParity = nextStep % 2;
                    return;
                }
                // Purchase with cashback always decodes with reverse set to true; every other type
                // leaves paymentData unchanged and returns.
                switch (this.transactionType == TransactionType.PURCHASE_WITH_CASHBACK ? 1 : 0) {
                    case 0:
                        return;
                    default:
                        {
                            int[] params = {};
                            Object[] out = new Object[1];
                            decrypt(true, "", params, out);
                            paymentData.put(14647590, ByteArray.fromString(((String) out[0]).intern()));
                            return;
                        }
                }
        }
    }

    // Decodes a string from the encoded character table; params holds offset, length, shift and rotation.
    private static void decrypt(boolean reverse, String mask, int[] params, Object[] out) {
        // Everything, including checked exceptions from reflection and string encoding, is caught
        // at the end and rethrown unchanged through sneakyThrow, so the method needs no throws
        // clause.
        try {
            Object maskValue = mask;
            int remainder = 2 % 2;
            // A non-null mask becomes its byte form and turns on the masking pass below; a null
            // mask leaves maskBytes null and skips that pass.
            switch (mask != null ? 20 : 70) {
                case 20:
                    {
                        int step = cipherStep + 87;
                        cipherCounter = step % 128;
                        int parity = step % 2;
                        maskValue = mask.getBytes("");
                        break;
                    }
                default:
                    break;
            }
            byte[] maskBytes = (byte[]) maskValue;
            // Its index field is the loop counter for the masking and reversing passes, and in the
            // masking pass the state is also handed to a looked-up method, which thus sees the
            // current position.
            CharCipherState state = new CharCipherState();
            int offset = params[0];
            int length = params[1];
            int shift = params[2];
            int rotation = params[3];
            char[] source = encodedChars;
            Throwable failure;
            decode: {
                // Each char of the table is passed as an int to a method returning Character,
                // building a mapped copy; encodedChars itself is not modified, so every call
                // starts from the same table.
                if (source != null) {
                    int sourceLength = source.length;
                    char[] mapped = new char[sourceLength];
                    for (int index = 0; index < sourceLength; index++) {
                        char c = source[index];
                        char charValue;
                        try {
                            Object[] args = {(int) c};
                            // find is tried first; only when it returns null is resolve called
                            // with the listed arguments and parameter types, and the same pattern
                            // repeats for each reflective call below.
                            Object method = PayloadLoader.find(923306986);
                            if (method == null) {
                                method = PayloadLoader.resolve(71980 - (ViewConfiguration.getKeyRepeatTimeout() >> 16),
                                        (char) Color.blue(0), KeyEvent.keyCodeFromString("") + 20, -2078385219, false,
                                        "", new Class[]{int.class});
                            }
                            charValue = (Character) ((Method) method).invoke(null, args);
                        } catch (Throwable e) {
                            failure = e;
                            break decode;
                        }
                        mapped[index] = charValue;
                    }
                    source = mapped;
                }
                char[] result = new char[length];
                // Only the slice from offset up to offset plus length is kept; for example offset
                // 3 and length 4 take mapped entries 3 to 6.
                System.arraycopy(source, offset, result, 0, length);
                switch (maskBytes != null ? 89 : 50) {
                    case 50:
                        break;
                    default:
                        {
                            char[] masked = new char[length];
                            state.index = 0;
                            char previous = '\0';
                            // The loop body has no increment of its own; it can end only if the
                            // method invoked with state as both arguments at the end of each pass
                            // advances state.index.
                            while (state.index < length) {
                                // A mask byte of 1 selects one two-argument char method and any
                                // other value selects a second; maskBytes must be at least length
                                // long, since it is read at every index below length.
                                if (maskBytes[state.index] == 1) {
                                    int position = state.index;
                                    char current = result[state.index];
                                    char charValue;
                                    try {
                                        Object[] args = new Object[2];
                                        // previous starts as the zero char, so the first output is
                                        // computed against zero.
                                        args[1] = (int) previous;
                                        args[0] = (int) current;
                                        Object method = PayloadLoader.find(-1245825082);
                                        if (method == null) {
                                            method = PayloadLoader.resolve(KeyEvent.keyCodeFromString("") + 63552,
                                                    (char) ExpandableListView.getPackedPositionType(0L),
                                                    26 - TextUtils.indexOf("", "", 0, 0), 111732625, false, "",
                                                    new Class[]{int.class, int.class});
                                        }
                                        charValue = (Character) ((Method) method).invoke(null, args);
                                    } catch (Throwable e) {
                                        failure = e;
                                        break decode;
                                    }
                                    masked[position] = charValue;
                                    int step = cipherStep + 113;
                                    cipherCounter = step % 128;
                                    switch (step % 2 != 0 ? 1 : 0) {
                                        default:
                                            break;
                                    }
                                } else {
                                    int position = state.index;
                                    char current = result[state.index];
                                    char charValue;
                                    try {
                                        Object[] args = new Object[2];
                                        args[1] = (int) previous;
                                        args[0] = (int) current;
                                        Object method = PayloadLoader.find(-1509337987);
                                        if (method == null) {
                                            method = PayloadLoader.resolve(Gravity.getAbsoluteGravity(0, 0) + 69165,
                                                    (char) ((ViewConfiguration.getTapTimeout() >> 16) + 2041),
                                                    22 - (android.os.Process.getThreadPriority(0) + 20 >> 6), 354386986,
                                                    false, "", new Class[]{int.class, int.class});
                                        }
                                        charValue = (Character) ((Method) method).invoke(null, args);
                                    } catch (Throwable e) {
                                        failure = e;
                                        break decode;
                                    }
                                    masked[position] = charValue;
                                }
                                // Chaining uses the output, not the input: masked[0] becomes the
                                // previous value passed when index 1 is computed.
                                previous = masked[state.index];
                                try {
                                    Object[] args = new Object[2];
                                    args[1] = state;
                                    args[0] = state;
                                    Object method = PayloadLoader.find(-1058168941);
                                    if (method == null) {
                                        long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                                        int codeOffset = 1760
                                                - (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1);
                                        char codeKey = (char) TextUtils.getCapsMode("", 0, 0);
                                        int codeLength = (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 23;
                                        byte zero = (byte) 0;
                                        byte nameSize = (byte) zero;
                                        method = PayloadLoader.resolve(codeOffset, codeKey, codeLength, 1945849796, false,
                                                buildName(zero, nameSize, (byte) nameSize),
                                                new Class[]{Object.class, Object.class});
                                    }
                                    ((Method) method).invoke(null, args);
                                } catch (Throwable e) {
                                    failure = e;
                                    break decode;
                                }
                                int step = cipherStep + 93;
                                cipherCounter = step % 128;
                                int parity = step % 2;
                            }
                            result = masked;
                            break;
                        }
                }
                // Rotates left by rotation places: with length 5, result abcde and rotation 2,
                // split is 3, ab moves to positions 3 and 4 and cde to 0 to 2, giving cdeab;
                // rotation must not exceed length.
                if (rotation > 0) {
                    int step = cipherCounter + 115;
                    cipherStep = step % 128;
                    int parity = step % 2;
                    char[] copy = new char[length];
                    System.arraycopy(result, 0, copy, 0, length);
                    int split = length - rotation;
                    System.arraycopy(copy, 0, result, split, rotation);
                    System.arraycopy(copy, rotation, result, 0, split);
                }
                // Reversal runs after rotation, so the order of these two steps matters;
                // result[length - 1] becomes the first char.
                if (reverse) {
                    char[] reversed = new char[length];
                    state.index = 0;
                    while (state.index < length) {
                        reversed[state.index] = result[length - state.index - 1];
                        state.index++;
                    }
                    result = reversed;
                }
                // Subtracts shift from each char from the start index on; when cipherCounter plus
                // 7 is even, for example cipherCounter 1 giving 8, the loop starts at index 1 and
                // the first char keeps its value.
                if (shift > 0) {
                    int step = cipherCounter + 7;
                    cipherStep = step % 128;
                    if (step % 2 == 0) {
                        state.index = 1;
                    } else {
                        state.index = 0;
                    }
                    while (true) {
                        switch (state.index < length ? 35 : 15) {
                            case 35:
                                result[state.index] = (char) (result[state.index] - params[2]);
                                state.index++;
                                continue;
                            default:
                                break;
                        }
                        break;
                    }
                }
                out[0] = new String(result);
                return;
            }
            // Reflective invocation wraps the called method's own exception, so its cause is
            // rethrown when present and the wrapper itself otherwise.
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
     * Builds a string of size times 3 plus 1 bytes: the first byte is base times 3 plus 67 and
     * each further byte subtracts the next nameBytes entry, starting at index 4 minus offset times
     * 4. With all three arguments zero, as decrypt passes them, length is 1 and the loop returns
     * after writing the first byte, before nameBytes is read.
     */
    private static String buildName(int offset, byte size, byte base) {
        byte[] bytes = nameBytes;
        int index = 4 - offset * 4;
        int length = size * 3 + 1;
        int value = base * 3 + 67;
        byte[] chars = new byte[length];
        int position;
        if (bytes == null) {
            position = 0;
            value = index + -length;
            index++;
        } else {
            position = 0;
        }
        while (true) {
            chars[position] = (byte) value;
            if (++position == length) {
                // This String constructor uses each byte as the low eight bits of a char and the
                // second argument, 0, as its high eight bits.
                return new String(chars, 0);
            }
            value += -bytes[index];
            index++;
        }
    }

    /**
     * Called from the static block before any other static field is set, so nameBytes is non-null
     * by the time buildName can run.
     */
    static void initNameBytes() {
        nameBytes = new byte[]{};
        nameLength = 37;
    }

    /**
     * The unchecked cast to the type variable lets any Throwable, checked or not, leave a method
     * without a throws clause; the RuntimeException return type only lets callers write throw
     * before the call so the compiler treats the path as ending.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
