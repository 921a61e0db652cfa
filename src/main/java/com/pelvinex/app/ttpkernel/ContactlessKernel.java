/*
 * Runs one contactless card transaction through VACThinClient and turns its outcome into a
 * ContactlessResult. A single ContactlessKernel instance is created once through
 * getInstance(Context), which initialises VACThinClient and records version data.
 * performTransaction then stores the caller's NfcTransceiver, wraps it in an NfcCardReader, and
 * builds a Transaction from terminal data and CA keys held by the ContactlessConfiguration
 * singleton. After the engine returns, the CVM and final status are mapped to kernel enums through
 * two lookup tables and written into the shared static result. Failures go to a Throwable method
 * whose name is produced by decodeString, and anything it throws is rethrown unchecked through
 * sneakyThrow.
 */
package com.pelvinex.app.ttpkernel;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.reflect.cache.PayloadLoader;
import com.s.ei.CharCipher;
import com.pelvinex.vac.tc.VACThinClient;
import com.pelvinex.vac.tc.emvconverter.EmvReader;
import com.pelvinex.vac.tc.emvconverter.Transaction;
import com.pelvinex.vac.tc.emvconverter.Utils;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Works as a process-wide singleton: the instance, context, result and lookup tables are static,
 * while nfcTransceiver is replaced on each transaction.
 */
public class ContactlessKernel {


    /**
     * Gives the transaction engine a card link by forwarding isCardPresent and sendAndReceive to
     * the outer kernel's current nfcTransceiver and recording each exchange in the static result.
     */
    final class NfcCardReader extends EmvReader {
        /**
         * Both counters are static, so every NfcCardReader shares them, and each override rewrites
         * one from the other modulo 128.
         */
        private static int writeState = 0;
        private static int readState = 1;

        /**
         * nfcTransceiver is read at call time, so each call sees whatever transceiver
         * performTransaction assigned most recently.
         */
        private ContactlessKernel kernel = ContactlessKernel.this;

        private NfcCardReader() {
        }

        /**
         * Returns 1 for every counter value; the counter update is its only other effect.
         */
        @Override
        public final int getActiveInterface() {
            int zero = 2 % 2;
            int step = writeState + 47;
            readState = step % 128;
            switch (step % 2) {
                case 0:

            }

            return 1;
        }

        /**
         * Returns 1 when step is odd and 0 when it is even; for example, writeState 0 gives step
         * 69, which is odd, so the result is 1.
         */
        @Override
        public final int getInterfaceType() {
            int zero = 2 % 2;
            int step = writeState + 69;
            readState = step % 128;
            return step % 2 != 0 ? 1 : 0;
        }

        /**
         * On the path that reaches the return, answers with the value the transceiver's
         * isCardPresent reports.
         */
        @Override
        public final boolean isCardPresent() {
            int zero = 2 % 2;
            int step = writeState + 85;
            readState = step % 128;
            switch (step % 2) {
                case 0:
                    kernel.nfcTransceiver.isCardPresent();
                    throw null;
                default:
                    boolean cardPresent = kernel.nfcTransceiver.isCardPresent();
                    step = readState + 75;
                    writeState = step % 128;
                    if (step % 2 != 0) {
                        ((Object) null).hashCode();
                        throw null;
                    }
                    return cardPresent;
            }
        }

        /**
         * Reports success without touching the transceiver.
         */
        @Override
        public final boolean start() {
            int zero = 2 % 2;
            int step = writeState + 45;
            readState = step % 128;
            step = readState + 41;
            writeState = step % 128;
            return true;
        }

        /**
         * Sends nothing to the transceiver.
         */
        @Override
        public final void stop() {
            int zero = 2 % 2;
            int step = writeState + 41;
            readState = step % 128;
            switch (step % 2) {
                case 1:
                    break;
                default:
                    zero = 17 / 0;
            }

        }

        /**
         * Both branches store the command in result before transceiving, so if transceive throws,
         * the result still holds the command that was being sent.
         */
        @Override
        public final byte[] sendAndReceive(byte[] command) throws Exception {
            int zero = 2 % 2;
            int step = readState + 25;
            writeState = step % 128;
            byte[] response;
            if ((step % 2 != 0 ? 69 : 1) != 1) {
                result.setLastCommand(command);
                response = kernel.nfcTransceiver.transceive(command);
                result.setLastSW(response);
                zero = 76 / 0;
            } else {
                // result is static and is only set by performTransaction, so this call depends on
                // a transaction being in progress.
                result.setLastCommand(command);
                response = kernel.nfcTransceiver.transceive(command);
                // The full response bytes go to setLastSW, and transceive's exception propagates
                // to the engine unchanged.
                result.setLastSW(response);
            }

            return response;
        }

        /**
         * No cancel command reaches the transceiver.
         */
        @Override
        public final void sendCancel() {
            int zero = 2 % 2;
            int step = writeState + 67;
            readState = step % 128;
            switch (step % 2) {
                case 0:
                    ((Object) null).hashCode();
                    throw null;
                default:
            }
        }

        /**
         * The passed activity is not stored or used.
         */
        @Override
        public final void updateActivity(Activity activity) {
            int zero = 2 % 2;
            int step = writeState + 105;
            readState = step % 128;
            switch (step % 2) {
                case 0:
                    throw null;
                default:
            }

        }

    }

    /**
     * Maps the engine's final status strings to TtpOutcome and is filled in the static
     * initializer. Only "Approved" and "TryAnotherCard" are present, so any other status yields
     * null.
     */
    private static HashMap<String, TtpOutcome> responseMap = null;
    private static int switchState = 0;
    private static final String LOG_TAG = ContactlessKernel.class.getSimpleName();
    /**
     * Set by the constructor and passed to startTransaction on every transaction.
     */
    private static Context context = null;
    private static int flowIndex = 1;
    private static int flowCounter = 0;
    private static int flowStep = 1;

    /**
     * Assigned at the start of performTransaction, and NfcCardReader reads it through the outer
     * instance.
     */
    private NfcTransceiver nfcTransceiver;
    private static ContactlessKernel contactlessKernel = null;
    /**
     * Shared between performTransaction, which clears and fills it, and NfcCardReader, which
     * records commands and status words into it.
     */
    private static ContactlessResult result = null;
    /**
     * Created only after VACThinClient init succeeds. If init throws, it stays null, and
     * getKernelData returns that null.
     */
    private static HashMap<String, byte[]> kernelInfoData;
    /**
     * Maps the engine's CVM name to a kernel CVM outcome. A name missing from this table makes get
     * return null, and the getValue call then throws inside performTransaction's try.
     */
    private static HashMap<String, TtpCVMKernelOutcome> cvmResultMap = new HashMap<String, TtpCVMKernelOutcome>() {
        public static int cachedPid;
        public static int pidCallCount;

        {
            this.put("CVMNotRequired", TtpCVMKernelOutcome.CVM_NOT_REQUIRED);
            this.put("CVMSignature", TtpCVMKernelOutcome.SIGNATURE);
            this.put("CVMOnlinePIN", TtpCVMKernelOutcome.ONLINE_PIN);
            this.put("CVMDeclined", TtpCVMKernelOutcome.CVM_DECLINED);
        }

        // Calls myPid only when the call count is a multiple of 6498774: call 0 refreshes, calls 1
        // to 6498773 return the cached value, and call 6498774 refreshes again.
        public static int refreshPid() {
            int remainder = pidCallCount % 6498774;
            pidCallCount++;
            if (remainder != 0) {
                return cachedPid;
            }
            return cachedPid = android.os.Process.myPid();
        }
    };

    /**
     * Private, so instances come only from getInstance(Context).
     */
    private ContactlessKernel(Context context) {
        ContactlessKernel.context = context;

        try {
            // If init or the version put throws, the catch below runs. If that handler returns
            // normally, the constructor still completes.
            VACThinClient.getInstance().init(context, "", "", null);
            kernelInfoData = new HashMap();
            // The version is stored under the tag string that shortToString yields for this short.
            kernelInfoData.put(Utils.shortToString((short) -8446), Version.getVersion());
        } catch (Exception e) {
            try {
                Object[] decoded = new Object[1];
                decodeString("\u6fbe\ufbc3\u4249\uc628", 1224459119 - Color.rgb(0, 0, 0),
                        (char) (TextUtils.indexOf("", "", 0, 0) + 10306), "\0\0\0\0",
                        "\u772d\u9b81\u7dd6\u9ee8\ud79e\u8580\uc0f8\ub651\uf627\u3918\u9e56\u595e\u26de\u34d6\u0609",
                        decoded);
                // Calls the no-argument Throwable method whose name is decoded at runtime.
                Throwable.class.getMethod((String) decoded[0]).invoke(e);
            } catch (Throwable failure) {
                // Method.invoke wraps the target's exception in InvocationTargetException.
                // Unwrapping the cause rethrows the target's own exception, while a lookup failure
                // without a cause is rethrown as it is.
                Throwable cause = failure.getCause();
                if (cause != null) {
                    throw sneakyThrow(cause);
                }
                throw sneakyThrow(failure);
            }
        }

    }


    /**
     * The context is only used the first time; later calls return the existing instance and ignore
     * their argument.
     */
    public static ContactlessKernel getInstance(Context context) {
        int zero = 2 % 2;
        int step = flowStep + 23;
        flowCounter = step % 128;
        if (contactlessKernel == null) {
            contactlessKernel = new ContactlessKernel(context);
            step = flowCounter + 45;
            flowStep = step % 128;
        }

        return contactlessKernel;
    }

    /**
     * Returns null if getInstance(Context) has never run.
     */
    public static ContactlessKernel getInstance() {
        int zero = 2 % 2;
        int step = flowStep + 109;
        flowCounter = step % 128;
        ContactlessKernel instance = contactlessKernel;
        step = flowCounter + 41;
        flowStep = step % 128;
        switch (step % 2) {
            case 0:
                zero = 53 / 0;
            default:
                return instance;
        }
    }


    /**
     * Blocks until startTransaction returns, then reads cvm, resultTlv and finalStatus from the
     * same Transaction object, so it relies on the engine having filled them by then.
     */
    public ContactlessResult performTransaction(NfcTransceiver nfcTransceiver, ContactlessConfiguration configuration) {
        int zero = 2 % 2;
        // Clears engine state before the run and again after it, so data from one transaction does
        // not appear in the next.
        VACThinClient.getInstance().clearInternalData();
        this.nfcTransceiver = nfcTransceiver;
        HashMap terminalData = ContactlessConfiguration.getInstance().getTerminalData();
        List caKeys = ContactlessConfiguration.getInstance().getCAKeys();
        result = ContactlessResult.getInstance();
        // Resets the shared result before NfcCardReader starts writing commands and status words
        // into it.
        result.clear();

        try {
            Transaction transaction = new Transaction();
            // The amount is passed to the engine as the hex string of the raw tag bytes.
            transaction.amount = Utils.getHexString((byte[]) terminalData.get(Utils.shortToString((short) -24830)));
            transaction.transactionType = getTransactionType(terminalData);
            transaction.emvReader = new NfcCardReader();
            // A missing tag is filled with six 0xFF bytes (each -1 is 0xFF) before the map is
            // converted. The engine therefore receives it, and it is later read back for the
            // result TLV.
            switch (terminalData.get(Utils.shortToString((short) -8447)) == null ? 1 : 0) {
                case 1:
                    terminalData.put(Utils.shortToString((short) -8447), new byte[]{-1, -1, -1, -1, -1, -1});
                default:
                    break;
            }
            // Gets an ArrayMap copy of the terminal data; the byte arrays inside it are the same
            // objects.
            VACThinClient.getInstance().startTransaction(context, transaction, new TransactionListener(), convertToArrayMap(terminalData), caKeys);
            String cvmTag = Utils.shortToString((short) -8445);
            byte[] cvmTlv;
            if (transaction.cvm != null) {
                // Wraps the CVM outcome's single byte value as a TLV. For example, "CVMOnlinePIN"
                // becomes ONLINE_PIN's value under the tag named by cvmTag.
                cvmTlv = Utils.toTlv(cvmTag, new byte[]{cvmResultMap.get(transaction.cvm).getValue()});
                int step = flowCounter + 15;
                flowStep = step % 128;
            } else {
                int step = flowStep + 61;
                flowCounter = step % 128;
                switch (step % 2 != 0 ? 78 : 45) {
                    case 45:
                        cvmTlv = null;
                        break;
                    default:
                        ((Object) null).hashCode();
                        throw null;
                }
            }

            // When no CVM was set, the tag is stored with a null value.
            transaction.resultTlv.put(cvmTag, cvmTlv);
            String terminalTag = Utils.shortToString((short) -8447);
            // The tag is read again through getTerminalData(), so it carries the 0xFF filler when
            // the terminal data lacked it.
            transaction.resultTlv.put(terminalTag, (byte[]) ContactlessConfiguration.getInstance().getTerminalData().get(terminalTag));
            result.setData(transaction.resultTlv);
            // A final status missing from responseMap leaves the outcome null.
            result.setFinalOutcome(responseMap.get(transaction.finalStatus));
        } catch (Exception e) {
            // Replaces any earlier outcome with ABORTED. Data is present only if the failure
            // happened after setData.
            result = ContactlessResult.getInstance();
            result.setFinalOutcome(TtpOutcome.ABORTED);
            try {
                Object[] decoded = new Object[1];
                decodeString("\u6fbe\ufbc3\u4249\uc628", 1241236334 - TextUtils.lastIndexOf("", '0', 0, 0),
                        (char) (10306 - (android.os.Process.getThreadPriority(0) + 20 >> 6)), "\0\0\0\0",
                        "\u772d\u9b81\u7dd6\u9ee8\ud79e\u8580\uc0f8\ub651\uf627\u3918\u9e56\u595e\u26de\u34d6\u0609",
                        decoded);
                // If this reflective call returns normally, the method continues and returns the
                // ABORTED result; if it throws, the unwrapped cause propagates unchecked.
                Throwable.class.getMethod((String) decoded[0]).invoke(e);
            } catch (Throwable failure) {
                Throwable cause = failure.getCause();
                if (cause != null) {
                    throw sneakyThrow(cause);
                }
                throw sneakyThrow(failure);
            }
        }

        // Runs only when the try or its handler completed without throwing.
        VACThinClient.getInstance().clearInternalData();
        return result;
    }

    /**
     * Marks the shared result ABORTED and writes its own data back, so data already collected is
     * kept.
     */
    private ContactlessResult setTerminate() {
        int zero = 2 % 2;
        int step = flowCounter + 43;
        flowStep = step % 128;
        ContactlessResult instance = ContactlessResult.getInstance();
        HashMap data = instance.getData();
        instance.setFinalOutcome(TtpOutcome.ABORTED);
        instance.setData(data);
        step = flowCounter + 43;
        flowStep = step % 128;
        return instance;
    }

    /**
     * Reads one of two tag strings, chosen by counter parity, and then tries the zero-trimmed form
     * of the tag if nothing was found. Only the first byte decides the result: 0 gives "Payment",
     * 32 (0x20) gives "Refund", and anything else gives null.
     */
    private String getTransactionType(HashMap<String, byte[]> map) {
        int zero = 2 % 2;
        int step = flowStep + 77;
        flowCounter = step % 128;
        byte[] typeBytes;
        if (step % 2 != 0) {
            typeBytes = map.get(Utils.shortToString((short) 30807));
        } else {
            typeBytes = map.get(Utils.shortToString((short) 156));
        }

        // Fall back to the tag without its leading zero.
        if (typeBytes == null) {
            step = flowStep + 113;
            flowCounter = step % 128;
            typeBytes = map.get(Utils.trimLeadingZero(Utils.shortToString((short) 156)));
            step = flowStep + 75;
            flowCounter = step % 128;
        }

        // An empty array is treated like a missing tag and yields null.
        if (typeBytes != null && typeBytes.length > 0) {
            switch (typeBytes[0]) {
                case 0:
                    return "Payment";
                case 32:
                    return "Refund";
                default:
                    return null;
            }
        }

        step = flowCounter + 121;
        flowStep = step % 128;
        return null;
    }

    /**
     * Returns the stored map itself, not a copy, so changes made by a caller show up in later
     * calls.
     */
    public HashMap<String, byte[]> getKernelData() {
        int zero = 2 % 2;
        int step = flowCounter + 9;
        flowStep = step % 128;
        HashMap<String, byte[]> data = kernelInfoData;
        step = flowCounter + 5;
        flowStep = step % 128;
        return data;
    }

    /**
     * Copies every entry, with the same key and array references, into an ArrayMap; an empty map
     * returns an empty ArrayMap.
     */
    private ArrayMap<Object, Object> convertToArrayMap(HashMap<String, byte[]> map) {
        int zero = 2 % 2;
        ArrayMap<Object, Object> arrayMap = new ArrayMap<>();
        Iterator<Map.Entry<String, byte[]>> iterator = map.entrySet().iterator();

        while (true) {
            // The loop only exits when the iterator runs out.
            int state = iterator.hasNext() ? 68 : 24;
            switch (state) {
                case 24:
                    state = flowStep + 93;
                    flowCounter = state % 128;
                    return arrayMap;
                default:
                    Map.Entry<String, byte[]> entry = iterator.next();
                    arrayMap.put(entry.getKey(), entry.getValue());
                    state = flowCounter + 115;
                    flowStep = state % 128;
            }
        }
    }

    /**
     * These three fields are set by initKeys and folded into every character decodeString
     * produces.
     */
    private static long keyLong;
    private static int keyInt;
    private static char keyChar;

    static {
        // Runs before any decodeString call can happen, so the key fields are already set when
        // decoding first runs.
        initKeys();
        responseMap = new HashMap<String, TtpOutcome>() {
            {
                this.put("Approved", TtpOutcome.APPROVED);
                this.put("TryAnotherCard", TtpOutcome.TRY_ANOTHER_CARD);
            }

        };
        int check = flowIndex + 71;
        switchState = check % 128;
        switch (check % 2 == 0 ? 1 : 0) {
            case 0:
                ((Object) null).hashCode();
                throw null;
            default:
                break;
        }
    }

    // Decodes an encoded string and stores the result in out[0].
    private static void decodeString(String key, int seedOffset, char keyMask, String seed, String data, Object[] out) {
        // key, seed and data must not be null, or the length reads below throw. key needs at least
        // 4 characters because of the modulo-4 index, and seed needs at least 3 for the offset
        // write.
        char[] dataChars = data != null ? data.toCharArray() : null;
        char[] seedSource = seed != null ? seed.toCharArray() : null;
        char[] keySource = key != null ? key.toCharArray() : null;
        CharCipher cipher = new CharCipher();
        char[] keyChars = new char[keySource.length];
        char[] seedChars = new char[seedSource.length];
        System.arraycopy(keySource, 0, keyChars, 0, keySource.length);
        System.arraycopy(seedSource, 0, seedChars, 0, seedSource.length);
        // The mask and offset are applied to the copied arrays, leaving the argument strings
        // untouched.
        keyChars[0] ^= keyMask;
        seedChars[2] += (char) seedOffset;
        char[] decoded = new char[dataChars.length];

        // cipher.index is both the loop position and state read by the helper methods, which
        // receive the cipher object itself.
        cipher.index = 0;
        while (cipher.index < dataChars.length) {
            try {
                // Each helper method is first looked up in PayloadLoader's cache by id and loaded
                // only on a miss.
                Object method = PayloadLoader.getCached(844560457);
                if (method == null) {
                    method = PayloadLoader.loadMethod((ViewConfiguration.getMaximumFlingVelocity() >> 16) + 69586,
                            (char) TextUtils.indexOf("", ""), Color.green(0) + 25, -2126501858, false, "j",
                            new Class[]{Object.class});
                }
                // The two helpers return the read and write positions used for this character's
                // seed and key updates.
                int readIndex = (Integer) ((Method) method).invoke(null, cipher);

                method = PayloadLoader.getCached(444863398);
                if (method == null) {
                    method = PayloadLoader.loadMethod((ViewConfiguration.getKeyRepeatDelay() >> 16) + 81672,
                            (char) (TextUtils.indexOf("", '0', 0) + 47104),
                            TextUtils.lastIndexOf("", '0', 0) + 23, -1449999375, false, "f",
                            new Class[]{Object.class});
                }
                int writeIndex = (Integer) ((Method) method).invoke(null, cipher);

                int mixed = keyChars[cipher.index % 4] * 32718;
                char seedChar = seedChars[readIndex];
                method = PayloadLoader.getCached(-207757733);
                if (method == null) {
                    double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                    method = PayloadLoader.loadMethod((degrees > 0.0 ? 1 : degrees == 0.0 ? 0 : -1) + 14846,
                            (char) (-1 - ExpandableListView.getPackedPositionChild(0L)),
                            93 - AndroidCharacter.getMirror('0'), 1082854924, false, "g",
                            new Class[]{Object.class, int.class, int.class});
                }
                ((Method) method).invoke(null, cipher, mixed, (int) seedChar);

                int nextMixed = keyChars[writeIndex] * 32718;
                char nextSeed = seedChars[readIndex];
                method = PayloadLoader.getCached(-1914689740);
                if (method == null) {
                    method = PayloadLoader.loadMethod(75583 - Color.blue(0),
                            (char) ((ViewConfiguration.getMaximumFlingVelocity() >> 16) + 33095),
                            View.resolveSizeAndState(0, 0, 0) + 37, 1056372579, false, "i",
                            new Class[]{int.class, int.class});
                }
                char value = (Character) ((Method) method).invoke(null, nextMixed, (int) nextSeed);

                // Writing the new seed and key characters back makes each output character depend
                // on every earlier step.
                seedChars[writeIndex] = value;
                keyChars[writeIndex] = cipher.output;
                // Each output character is the data character XORed with the updated key character
                // and the three key-derived terms.
                decoded[cipher.index] = (char) (int) (keyChars[writeIndex] ^ dataChars[cipher.index]
                        ^ (keyLong ^ 0x8b22659319792761L) ^ (int) (keyInt ^ 0x8b22659319792761L)
                        ^ (char) (int) (keyChar ^ 0x8b22659319792761L));
                cipher.index++;
            } catch (Throwable failure) {
                // Unwraps reflection failures the same way as the other handlers, so the helper's
                // own exception escapes.
                Throwable cause = failure.getCause();
                if (cause != null) {
                    throw sneakyThrow(cause);
                }
                throw sneakyThrow(failure);
            }
        }

        // The result is handed back through out[0], which the caller reads and casts.
        out[0] = new String(decoded);
    }


    /**
     * Package-private, so other classes in this package can reset the key fields that decodeString
     * depends on.
     */
    static void initKeys() {
        keyLong = -8421056670767437983L;
        keyInt = 427370337;
        keyChar = '\u881b';
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the throwable is thrown unchanged. The
        // RuntimeException return type lets callers write throw sneakyThrow(...) so the compiler
        // treats the path as ending.
        throw (T) thrown;
    }

    /**
     * A new instance is passed to startTransaction for each transaction. Its callbacks only
     * advance stateCounter and stateSlot and record nothing from status or transaction.
     */
    public final class TransactionListener implements VACThinClient.TransactionCallback {
        public static int cachedUptime;
        public static int uptimeCallCount;
        private static int stateCounter = 0;
        private static int stateSlot = 1;
        private ContactlessKernel kernel = ContactlessKernel.this;

        private TransactionListener() {
        }

        /**
         * Neither status nor transaction is read here.
         */
        @Override
        public final void onComplete(int status, Transaction transaction) {
            int zero = 2 % 2;
            int step = stateCounter + 5;
            stateSlot = step % 128;
            switch (step % 2) {
                case 0:
                    ((Object) null).hashCode();
                    throw null;
                default:
            }
        }

        /**
         * Progress updates are not forwarded anywhere.
         */
        @Override
        public final void onProgress(int status, Transaction transaction) {
            int zero = 2 % 2;
            int step = stateSlot + 87;
            stateCounter = step % 128;
            switch (step % 2) {
                case 1:
                    throw null;
                default:
            }
        }

        /**
         * Failure status is not recorded; performTransaction takes the outcome from
         * transaction.finalStatus instead.
         */
        @Override
        public final void onFailure(int status, Transaction transaction) {
            int zero = 2 % 2;
            int step = stateSlot + 43;
            stateCounter = step % 128;
            switch (step % 2) {
                case 0:
            }
        }

        /**
         * CVM handling is read afterwards from transaction.cvm, not here.
         */
        @Override
        public final void onCVM(int status, Transaction transaction) {
            int zero = 2 % 2;
            int step = stateSlot + 23;
            stateCounter = step % 128;
            switch (step % 2) {
                default:
            }
        }

        /**
         * Refreshes on call 0 and on every 6468361st call after it, and returns the cached value
         * otherwise.
         */
        public static int refreshUptime() {
            int remainder = uptimeCallCount % 6468361;
            uptimeCallCount++;
            if (remainder != 0) {
                return cachedUptime;
            }
            // The cast to int wraps after 2147483647 ms of uptime, about 24.8 days, after which
            // the value turns negative.
            return cachedUptime = (int) SystemClock.uptimeMillis();
        }

    }
}
