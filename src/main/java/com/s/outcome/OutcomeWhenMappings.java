/*
 * Builds, once at class load, a lookup table from OutcomeType constants to small case numbers:
 * TRY_AGAIN maps to 1, SELECT_NEXT to 2 and END_APPLICATION to 3, and all other slots stay 0. Each
 * constant's slot index comes from reflectively calling a no-argument method on it, whose name
 * decodeString assembles from encodedData. A failure in any lookup stops the table build, and the
 * failure is rethrown unchecked through sneakyThrow, unwrapped first when it has a cause.
 */
package com.s.outcome;

import com.talrolio.mpos.sdk.transaction.outcome.OutcomeType;

public final class OutcomeWhenMappings {
    private static byte[] encodedData = null;
    private static int seed = 0;
    /**
     * The table is sized to OutcomeType.values().length, so every constant has a slot.
     */
    public static final int[] $SwitchMap$com$discover$mpos$sdk$transaction$outcome$OutcomeType;

    static {
        try {
            // This call must run first because decodeString reads encodedData.
            initEncodedData();
            $SwitchMap$com$discover$mpos$sdk$transaction$outcome$OutcomeType = new int[OutcomeType.values().length];
            OutcomeType tryAgain = OutcomeType.TRY_AGAIN;
            mapping: {
                Throwable failure;
                lookup: {
                    byte shift;
                    byte base;
                    byte factor;
                    int tryAgainIndex;
                    // Each constant's index is read through a method whose name is decoded at runtime
                    try {
                        // All three decode arguments are zero, and the same values are reused for
                        // every later lookup.
                        shift = (byte) 0;
                        base = (byte) shift;
                        factor = (byte) base;
                        Object[] name = new Object[1];
                        decodeString(shift, base, factor, name);
                        tryAgainIndex = (Integer) OutcomeType.class.getMethod((String) name[0], null).invoke(tryAgain, null);
                    } catch (Throwable error) {
                        failure = error;
                        break lookup;
                    }
                    $SwitchMap$com$discover$mpos$sdk$transaction$outcome$OutcomeType[tryAgainIndex] = 1;
                    OutcomeType selectNext = OutcomeType.SELECT_NEXT;
                    int selectNextIndex;
                    try {
                        Object[] name = new Object[1];
                        decodeString(shift, base, factor, name);
                        selectNextIndex = (Integer) OutcomeType.class.getMethod((String) name[0], null).invoke(selectNext, null);
                    } catch (Throwable error) {
                        failure = error;
                        break lookup;
                    }
                    $SwitchMap$com$discover$mpos$sdk$transaction$outcome$OutcomeType[selectNextIndex] = 2;
                    OutcomeType endApplication = OutcomeType.END_APPLICATION;
                    int endApplicationIndex;
                    try {
                        Object[] name = new Object[1];
                        decodeString(shift, base, factor, name);
                        endApplicationIndex = (Integer) OutcomeType.class.getMethod((String) name[0], null).invoke(endApplication, null);
                    } catch (Throwable error) {
                        failure = error;
                        break lookup;
                    }
                    $SwitchMap$com$discover$mpos$sdk$transaction$outcome$OutcomeType[endApplicationIndex] = 3;
                    break mapping;
                }
                // An InvocationTargetException from invoke carries the called method's own
                // exception as its cause, which is thrown in place of the wrapper.
                Throwable cause = failure.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw failure;
            }
        } catch (Throwable thrown) {
            // The generic cast lets a checked Throwable leave the static initializer without being
            // declared or wrapped.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Produces a string of 7 - factor*3 bytes. The first byte is the starting value j, and each
     * later byte is the previous value plus the table byte at read position l, minus one. The
     * result is written to out[0] because the method returns void.
     */
    private static void decodeString(short shift, int base, byte factor, Object[] out) {
        int j = base * 2 + 111;
        int l = 4 - shift * 2;

        byte[] buffer = encodedData;

        int count = 7 - factor * 3;
        byte[] decodedBytes = new byte[count];

        // Decode the encoded bytes
        int end = count - 1;
        int k;
        if (buffer == null) {
            l++;
            j = end + j - 1;
            k = 0;
        } else {
            k = 0;
        }
        while (true) {
            decodedBytes[k] = (byte) j;
            int next = k + 1;

            if (k == end) {
                // The two-argument String constructor sets each char's high byte to 0, so each
                // byte becomes exactly one char.
                out[0] = new String(decodedBytes, 0);
                return;
            }

            byte encodedByte = buffer[l];
            l++;
            j = j + encodedByte - 1;
            k = next;
        }
    }

    static void initEncodedData() {
        // Initialize the encodedData byte array
        encodedData = new byte[] {};
        seed = 248;
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
