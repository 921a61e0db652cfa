/*
 * Plays one of two fixed tones for an alert type on an AudioTrack. The constructor builds both
 * tones once from the injected factory, and emitAudioTone turns the alert type into a switch-map
 * slot, picks a tone, makes a fresh track, logs the frame size and starts playback. A
 * PlaybackListener releases the track when playback reaches a marker set at the end of the tone
 * data. WhenMappings fills the switch map in its static initializer on first use, and method names
 * for the reflective calls are produced at run time by the two decode helpers. Throwables from the
 * reflective steps reach callers unchecked through sneakyThrow.
 */
package com.app.hardware;

import android.graphics.PointF;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.reflect.cache.PayloadLoader;
import com.s.ei.CursorState;
import com.app.state.PairCursor;
import com.stripe.hardware.audio.EmvAudioToneEmitter;
import com.stripe.hardware.status.AudioAlertType;
import com.stripe.logging.terminal.log.SimpleLogger;
import com.stripe.loggingmodels.ApplicationTrace;
import com.stripe.loggingmodels.ApplicationTraceResult;

import java.lang.reflect.Method;

import kotlin.NoWhenBranchMatchedException;
import kotlin.TuplesKt;
import kotlin.time.DurationKt;
import kotlin.time.DurationUnit;

/**
 * Implements the terminal's tone-emitter interface; the instance is stateless apart from the
 * logger and the two immutable tone fields, so each call builds its own track.
 */
public final class AudioAlertPlayer implements EmvAudioToneEmitter {
    /**
     * The four char fields are read only by decode, where each is mixed into a round; nothing in
     * the shown code assigns them after class initialization.
     */
    private static char firstKey = '\u2c02';
    private static char secondKey = '\u86c3';
    private static char thirdKey = '\ucaf3';
    private static char fourthKey = '\ub6d6';
    private final SimpleLogger<ApplicationTrace, ApplicationTraceResult> logger;
    /**
     * Built once in the constructor and reused on every call; each call creates a new track from
     * the same tone.
     */
    private final Tone longTone;
    private final Tone shortTone;

    public AudioAlertPlayer(ToneFactory factory, SimpleLogger<ApplicationTrace, ApplicationTraceResult> logger) {
        this.logger = logger;
        // One 500 ms piece with 1500.0 as the second factory argument and full amplitude 1.0.
        this.longTone = factory.create(DurationKt.toDuration(500, DurationUnit.MILLISECONDS), 1500.0d, 1.0f);
        // Three 200 ms pieces chained with followedBy, giving 600 ms in all: 750.0 at amplitude
        // 1.0, then a piece with 0.0 and amplitude 0.0, then 750.0 again.
        this.shortTone = factory.create(DurationKt.toDuration(200, DurationUnit.MILLISECONDS), 750.0d, 1.0f).followedBy(factory.create(DurationKt.toDuration(200, DurationUnit.MILLISECONDS), 0.0d, 0.0f)).followedBy(factory.create(DurationKt.toDuration(200, DurationUnit.MILLISECONDS), 750.0d, 1.0f));
    }

    @Override
    public void emitAudioTone(AudioAlertType type) {
        // The outer try catches every Throwable, including those from reflection, and rethrows it
        // undeclared so the interface method needs no throws clause.
        try {
            // Reading this field forces WhenMappings to initialize on the first call, which runs
            // its static block before any lookup here.
            int[] switchMap = WhenMappings.$SwitchMap$com$stripe$hardware$status$AudioAlertType;
            int index;
            // The switch index comes from a method of the alert type that is resolved by reflection
            try {
                // The length handed to decode is computed at run time from getGidForName, and
                // decode cuts its output to that many chars.
                int length = 6 - android.os.Process.getGidForName("");
                Object[] result = new Object[1];
                decode(length, "", result);
                // The decoded name is looked up as a public no-argument method of the alert type;
                // passing null for the parameter types and arguments means no parameters, and the
                // Integer result is the slot read from the switch map.
                index = (Integer) AudioAlertType.class.getMethod((String) result[0], null).invoke(type, null);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            Tone tone;
            // Slot 1 selects the long tone and slot 2 the short tone; a slot still 0, for a type
            // WhenMappings did not set, throws NoWhenBranchMatchedException.
            switch (switchMap[index]) {
                case 1:
                    tone = this.longTone;
                    break;
                case 2:
                    tone = this.shortTone;
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }
            // The track created here is owned by this call until playback starts, after which the
            // listener releases it.
            AudioTrack track = tone.createTrack();
            int frameSizeInBytes = AudioTrackUtil.frameSizeOf(tone.getFormat());
            this.logger.i("Emitting audio tone", TuplesKt.to("audioAlertType", type),
                    TuplesKt.to("frameSizeInBytes", frameSizeInBytes));
            // A frame size of 0 comes from an encoding that AudioTrackUtil does not size, and it
            // would make the division below fail, so the track is released and nothing plays.
            if (frameSizeInBytes <= 0) {
                AudioTrackUtil.release(track);
                return;
            }
            // The marker is the tone data length divided by the frame size; for example 48000
            // entries with a frame size of 2 give a marker at frame 24000, the point where
            // onMarkerReached releases the track.
            track.setNotificationMarkerPosition(tone.getData().length / frameSizeInBytes);
            // A new listener per track; it holds no state and only releases the track it is
            // handed.
            track.setPlaybackPositionUpdateListener(new PlaybackListener());
            track.setVolume(AudioTrack.getMaxVolume());
            // play returns without waiting; release happens later on the marker callback, not in
            // this method.
            track.play();
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    // Decodes an obfuscated string pair by pair in 16 rounds
    private static void decode(int length, String encoded, Object[] result) {
        try {
            // A null input leaves chars null, so reading its length below throws; the input length
            // must also be even because each step reads index and index plus one.
            char[] chars = (char[]) (encoded != null ? encoded.toCharArray() : encoded);
            // The cursor index is shared with a loaded helper that advances it, so the loop
            // position is not changed in this method.
            PairCursor cursor = new PairCursor();
            char[] decoded = new char[chars.length];
            cursor.index = 0;
            char[] pair = new char[2];
            while (cursor.index < chars.length) {
                pair[0] = chars[cursor.index];
                pair[1] = chars[cursor.index + 1];
                // Each pair starts from the same sum, which drops by 40503 after every round for
                // 16 rounds.
                int sum = 58224;
                int round = 0;
                while (true) {
                    Throwable error;
                    step: {
                        if (round < 16) {
                            char second = pair[1];
                            // Java precedence groups this as (pair[0] + sum) XOR ((pair[0] << 4) +
                            // key), where key is the char made from thirdKey and the long
                            // constant.
                            int mixed = pair[0] + sum ^ (pair[0] << 4) + (char) (int) (thirdKey ^ 0x30ecff47937be69dL);
                            int shifted = pair[0] >>> 5;
                            char salt = fourthKey;
                            char newSecond;
                            try {
                                Object[] args = new Object[4];
                                args[3] = (int) salt;
                                args[2] = shifted;
                                args[1] = mixed;
                                args[0] = (int) second;
                                // The helper is fetched from the loader's cache by id, and only on
                                // a miss is it loaded with arguments computed from platform calls;
                                // the result is cast to Method and invoked as a static method.
                                Object method = PayloadLoader.findCached(-1052499586);
                                if (method == null) {
                                    method = PayloadLoader.load((android.os.Process.getThreadPriority(0) + 20 >> 6) + 48348,
                                            (char) (ViewConfiguration.getMaximumFlingVelocity() >> 16),
                                            KeyEvent.keyCodeFromString("") + 21, 1918038313, false, "",
                                            new Class[]{int.class, int.class, int.class, int.class});
                                }
                                // The helper takes the old second half, the mixed value, the
                                // shifted value and the salt, and returns the new second half as a
                                // Character.
                                newSecond = (Character) ((Method) method).invoke(null, args);
                            } catch (Throwable e) {
                                // Any failure leaves the labelled block so the shared rethrow code
                                // below handles it.
                                error = e;
                                break step;
                            }
                            pair[1] = newSecond;
                            char first = pair[0];
                            // The same step in reverse: the new second half is mixed with firstKey
                            // and secondKey to produce the new first half.
                            int mixedSecond = pair[1] + sum ^ (pair[1] << 4) + (char) (int) (firstKey ^ 0x30ecff47937be69dL);
                            int shiftedSecond = pair[1] >>> 5;
                            char secondSalt = secondKey;
                            char newFirst;
                            try {
                                Object[] args = new Object[4];
                                args[3] = (int) secondSalt;
                                args[2] = shiftedSecond;
                                args[1] = mixedSecond;
                                args[0] = (int) first;
                                Object method = PayloadLoader.findCached(-1052499586);
                                if (method == null) {
                                    long keyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                                    method = PayloadLoader.load(48349
                                            - (keyTimeout < 0L ? -1 : keyTimeout == 0L ? 0 : 1),
                                            (char) View.resolveSizeAndState(0, 0, 0),
                                            21 - View.resolveSizeAndState(0, 0, 0), 1918038313, false, "",
                                            new Class[]{int.class, int.class, int.class, int.class});
                                }
                                newFirst = (Character) ((Method) method).invoke(null, args);
                            } catch (Throwable e) {
                                error = e;
                                break step;
                            }
                            pair[0] = newFirst;
                            sum -= 40503;
                            round++;
                            continue;
                        }
                        // After the sixteenth round the pair is written to the output at the
                        // cursor's current position.
                        decoded[cursor.index] = pair[0];
                        decoded[cursor.index + 1] = pair[1];
                        // A loaded helper receives the cursor twice and moves its index on;
                        // breaking out of the inner loop lets the outer loop test the new index.
                        try {
                            Object[] args = new Object[2];
                            args[1] = cursor;
                            args[0] = cursor;
                            Object method = PayloadLoader.findCached(350871741);
                            if (method == null) {
                                method = PayloadLoader.load(TextUtils.indexOf("", "", 0, 0) + 4417,
                                        (char) ((KeyEvent.getMaxKeyCode() >> 16) + 28748),
                                        TextUtils.lastIndexOf("", '0') + 56, -1476448022, false, "",
                                        new Class[]{Object.class, Object.class});
                            }
                            ((Method) method).invoke(null, args);
                            break;
                        } catch (Throwable e) {
                            error = e;
                        }
                    }
                    // Every failing step reaches here; reflection wraps the thrown exception, so
                    // its cause is rethrown when present.
                    Throwable cause = error.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw error;
                }
            }
            // The output is cut to the requested length, so a length greater than the decoded
            // array throws.
            result[0] = new String(decoded, 0, length);
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so any throwable passes without a throws clause; the
        // RuntimeException return type lets callers write throw sneakyThrow(e).
        throw (T) thrown;
    }

    /**
     * Registered on each track in emitAudioTone; no periodic notifications are requested, so only
     * the marker callback does any work.
     */
    public static final class PlaybackListener implements AudioTrack.OnPlaybackPositionUpdateListener {
        PlaybackListener() {
        }

        // Frees the track once playback reaches the marker
        @Override
        public void onMarkerReached(AudioTrack track) {
            AudioTrackUtil.release(track);
        }

        @Override
        public void onPeriodicNotification(AudioTrack track) {
        }
    }

    /**
     * Builds the slot table that emitAudioTone switches on; the four static fields configure its
     * decode and are set only by init.
     */
    public static final class WhenMappings {
        private static boolean bytesMode;
        private static char[] table;
        private static int key;
        private static boolean charsMode;
        /**
         * Indexed by the int each alert type returns from the reflectively named method, holding 1
         * for SUCCESS and 2 for ALERT and 0 elsewhere.
         */
        public static final int[] $SwitchMap$com$stripe$hardware$status$AudioAlertType;

        static {
            try {
                // init must run first because decode reads the table, key and mode fields it sets.
                init();
                // Sized to the number of alert types, so every index the reflected method returns
                // must be below that count or the write throws.
                int[] switchMap = new int[AudioAlertType.values().length];
                try {
                    AudioAlertType type = AudioAlertType.SUCCESS;
                    int index;
                    try {
                        long keyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                        // The offset is 126 plus the sign of the global action key timeout, so 127
                        // when the timeout is positive and 126 when it is zero.
                        int offset = (keyTimeout < 0L ? -1 : keyTimeout == 0L ? 0 : 1) + 126;
                        Object[] result = new Object[1];
                        decode("", null, offset, null, result);
                        index = (Integer) AudioAlertType.class.getMethod((String) result[0], null).invoke(type, null);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    switchMap[index] = 1;
                } catch (NoSuchFieldError ignored) {}
                try {
                    AudioAlertType type = AudioAlertType.ALERT;
                    int index;
                    try {
                        long uptimeMillis = SystemClock.uptimeMillis();
                        // The same lookup for ALERT, with the offset taken from the sign of the
                        // uptime instead.
                        int offset = (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) + 126;
                        Object[] result = new Object[1];
                        decode("", null, offset, null, result);
                        index = (Integer) AudioAlertType.class.getMethod((String) result[0], null).invoke(type, null);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    switchMap[index] = 2;
                } catch (NoSuchFieldError ignored) {}
                // Published only after both slots are set, so readers never see a half-filled
                // table.
                $SwitchMap$com$stripe$hardware$status$AudioAlertType = switchMap;
            } catch (Throwable undeclared) {
                throw sneakyThrow(undeclared);
            }
        }

        // Decodes an obfuscated string from bytes, chars or codes, read back to front
        private static void decode(String byteSource, String charSource, int offset, int[] codes, Object[] result) {
            try {
                char[] chars = (char[]) (charSource != null ? charSource.toCharArray() : charSource);
                // ISO-8859-1 maps each char to one byte, so the byte array has the same length as
                // the string.
                byte[] bytes = (byte[]) (byteSource != null ? byteSource.getBytes("ISO-8859-1") : byteSource);
                CursorState cursor = new CursorState();
                // Each char of the static table is passed through a loaded helper into a new
                // array; the static table itself is left as it is.
                char[] alphabet = table;
                Throwable error;
                decoding: {
                    if (alphabet != null) {
                        int length = alphabet.length;
                        char[] mapped = new char[length];
                        for (int i = 0; i < length; i++) {
                            char c = alphabet[i];
                            char value;
                            try {
                                Object[] args = {(int) c};
                                Object method = PayloadLoader.findCached(2078937769);
                                if (method == null) {
                                    int base = 80288 - (android.os.Process.getThreadPriority(0) + 20 >> 6);
                                    char tag = (char) (54195 - KeyEvent.keyCodeFromString(""));
                                    float pointLength = PointF.length(0.0F, 0.0F);
                                    method = PayloadLoader.load(base, tag,
                                            (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1) + 17, -922959106, false,
                                            "", new Class[]{int.class});
                                }
                                value = (Character) ((Method) method).invoke(null, args);
                            } catch (Throwable e) {
                                error = e;
                                break decoding;
                            }
                            mapped[i] = value;
                        }
                        alphabet = mapped;
                    }
                    // The shift subtracted from every output char is derived from key by a loaded
                    // helper.
                    int keySeed = key;
                    int shift;
                    try {
                        Object[] args = {keySeed};
                        Object method = PayloadLoader.findCached(382229479);
                        shift = (Integer) ((Method) (method == null
                                ? PayloadLoader.load(KeyEvent.normalizeMetaState(0) + 52706,
                                (char) (-1 - TextUtils.lastIndexOf("", '0', 0, 0)),
                                34 - Gravity.getAbsoluteGravity(0, 0), -1512141904, false, "", new Class[]{int.class})
                                : method)).invoke(null, args);
                    } catch (Throwable e) {
                        error = e;
                        break decoding;
                    }
                    // The modes are tried in the order bytes, chars, codes and the first one set
                    // wins; init sets bytesMode, so the byte path is the one taken after init.
                    if (bytesMode) {
                        cursor.length = bytes.length;
                        char[] out = new char[cursor.length];
                        cursor.index = 0;
                        while (cursor.index < cursor.length) {
                            // The input is read back to front: with 3 bytes, output 0 comes from
                            // bytes[2] and output 2 from bytes[0]; Java bytes are signed, so
                            // values above 127 enter negative before the offset is added.
                            out[cursor.index] = (char) (alphabet[bytes[cursor.length - 1 - cursor.index] + offset] - shift);
                            try {
                                Object[] args = new Object[2];
                                args[1] = cursor;
                                args[0] = cursor;
                                Object method = PayloadLoader.findCached(-1013784846);
                                if (method == null) {
                                    method = PayloadLoader.load(4326 - (ViewConfiguration.getTouchSlop() >> 8),
                                            (char) TextUtils.getOffsetAfter("", 0), View.MeasureSpec.getSize(0) + 43,
                                            1887702693, false, "", new Class[]{Object.class, Object.class});
                                }
                                ((Method) method).invoke(null, args);
                            } catch (Throwable e) {
                                error = e;
                                break decoding;
                            }
                        }
                        result[0] = new String(out);
                        return;
                    }
                    if (charsMode) {
                        cursor.length = chars.length;
                        char[] out = new char[cursor.length];
                        cursor.index = 0;
                        while (cursor.index < cursor.length) {
                            // The char path subtracts the offset where the byte path adds it.
                            out[cursor.index] = (char) (alphabet[chars[cursor.length - 1 - cursor.index] - offset] - shift);
                            try {
                                Object[] args = new Object[2];
                                args[1] = cursor;
                                args[0] = cursor;
                                Object method = PayloadLoader.findCached(-1013784846);
                                if (method == null) {
                                    double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                                    int base = (degrees > 0.0 ? 1
                                            : degrees == 0.0 ? 0 : -1) + 4326;
                                    char tag = (char) (ViewConfiguration.getEdgeSlop() >> 16);
                                    long packedPosition = ExpandableListView.getPackedPositionForChild(0, 0);
                                    method = PayloadLoader.load(base, tag,
                                            42
                                            - (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1),
                                            1887702693, false, "", new Class[]{Object.class, Object.class});
                                }
                                ((Method) method).invoke(null, args);
                            } catch (Throwable e) {
                                error = e;
                                break decoding;
                            }
                        }
                        result[0] = new String(out);
                        return;
                    }
                    cursor.length = codes.length;
                    char[] out = new char[cursor.length];
                    cursor.index = 0;
                    // The code path moves its cursor itself with an increment instead of through
                    // the loaded helper.
                    while (cursor.index < cursor.length) {
                        out[cursor.index] = (char) (alphabet[codes[cursor.length - 1 - cursor.index] - offset] - shift);
                        cursor.index++;
                    }
                    result[0] = new String(out);
                    return;
                }
                // Every failing step breaks out of the labelled block to here, where a wrapped
                // cause is rethrown in place of the reflection wrapper.
                Throwable cause = error.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw error;
            } catch (Throwable undeclared) {
                throw sneakyThrow(undeclared);
            }
        }

        static void init() {
            // Sets the alphabet, key and both mode flags that decode reads; it is called only from
            // the static block.
            table = new char[]{};
            key = -1603065275;
            charsMode = true;
            bytesMode = true;
        }

        // Rethrows any throwable without declaring it
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            // Same undeclared rethrow as the outer class, through an erased cast to T.
            throw (T) thrown;
        }
    }
}
