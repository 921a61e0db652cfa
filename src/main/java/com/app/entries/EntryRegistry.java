/*
 * Builds seven key strings and seven KeyedEntry objects once, at construction, and hands out the
 * entries through seven getters. Every string comes from the private decode routine, which runs a
 * char-by-char stream transform over its input while holding the shared CipherState lock, and
 * passes its result back through a one-element array. The constructor computes each decode offset
 * and seed char from Android platform queries, so it needs the Android runtime. The getters share
 * two static counters that each call rewrites before it returns its entry field.
 */
package com.app.entries;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.app.cipher.CipherState;
import com.app.store.EntryStore;
import com.app.store.KeyedEntry;

/**
 * Takes no arguments; all instance state comes from decode and EntryStore.getDefault() during
 * construction.
 */
public final class EntryRegistry {
    // Counters driving the opaque branches in the getters below.
    private static int flowState = 0;
    /**
     * Starts at 1; each getter adds a constant and reduces modulo 128, so both counters stay
     * within 0..127 while they start non-negative.
     */
    private static int flowSeed = 1;
    /**
     * xorMask, xorChar and xorKey are XORed into every output char of decode; the cast to char
     * keeps only the low 16 bits of that combined value.
     */
    private static int xorMask = 0;
    private static char xorChar = '\0';
    private static long xorKey = 5894745060545289072L;
    /**
     * Decoded strings, interned so that equal text shares one pooled instance; assigned once in
     * the constructor.
     */
    private final String firstKey;
    private final String secondKey;
    private final String thirdKey;
    private final String fourthKey;
    private final String fifthKey;
    private final String sixthKey;
    private final String seventhKey;
    /**
     * Each pairs the default EntryStore with its own decoded key; these are the values the getters
     * return.
     */
    private KeyedEntry firstEntry;
    private KeyedEntry secondEntry;
    private KeyedEntry thirdEntry;
    private KeyedEntry fourthEntry;
    private KeyedEntry fifthEntry;
    private KeyedEntry sixthEntry;
    private KeyedEntry seventhEntry;

    /**
     * Makes fourteen decode calls in a fixed order, seven for the key fields and then seven for
     * the entries, each with its own offset and seed char.
     */
    public EntryRegistry() {
        long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
        int firstOffset = -664587216 - (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1);
        long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
        char firstSeed = (char) ((packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) + 23361);
        // decode stores its String in slot 0 of this array, which the cast two lines below relies
        // on.
        Object[] firstResult = new Object[1];
        decode("", "", firstOffset,
                "",
                firstSeed, firstResult);
        // intern() returns the canonical pooled instance, so equal decoded text across instances
        // is one object.
        firstKey = ((String) firstResult[0]).intern();
        int secondOffset = -951951051 - TextUtils.lastIndexOf("", '0', 0, 0);
        char secondSeed = (char) (64478 - ImageFormat.getBitsPerPixel(0));
        Object[] secondResult = new Object[1];
        decode("", "", secondOffset,
                "", secondSeed, secondResult);
        secondKey = ((String) secondResult[0]).intern();
        int makeMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, 0);
        char thirdSeed = (char) (AndroidCharacter.getMirror('0') + 12915);
        Object[] thirdResult = new Object[1];
        decode("", "", makeMeasureSpec,
                "",
                thirdSeed, thirdResult);
        thirdKey = ((String) thirdResult[0]).intern();
        int fourthOffset = Color.argb(0, 0, 0, 0) - 1864744394;
        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
        char fourthSeed = (char) ((globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) + 35077);
        Object[] fourthResult = new Object[1];
        decode("", "", fourthOffset,
                "",
                fourthSeed, fourthResult);
        fourthKey = ((String) fourthResult[0]).intern();
        int fifthOffset = (ViewConfiguration.getTouchSlop() >> 8) - 266509;
        char fifthSeed = (char) (-1 - android.os.Process.getGidForName(""));
        Object[] fifthResult = new Object[1];
        decode("", "", fifthOffset,
                "",
                fifthSeed, fifthResult);
        fifthKey = ((String) fifthResult[0]).intern();
        long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
        int sixthOffset = (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1) + 1757261878;
        char sixthSeed = (char) ((android.os.Process.getThreadPriority(0) + 20 >> 6) + 48364);
        Object[] sixthResult = new Object[1];
        decode("", "", sixthOffset,
                "", sixthSeed, sixthResult);
        sixthKey = ((String) sixthResult[0]).intern();
        int seventhOffset = (ViewConfiguration.getEdgeSlop() >> 16) - 1769302960;
        long threadTimeMillis = SystemClock.currentThreadTimeMillis();
        char seventhSeed = (char) ((threadTimeMillis < -1L ? -1 : threadTimeMillis == -1L ? 0 : 1) + 33890);
        Object[] seventhResult = new Object[1];
        decode("", "", seventhOffset,
                "",
                seventhSeed, seventhResult);
        seventhKey = ((String) seventhResult[0]).intern();
        int firstEntryOffset = -664587217 - View.resolveSizeAndState(0, 0, 0);
        char firstEntrySeed = (char) (23360 - (KeyEvent.getMaxKeyCode() >> 16));
        Object[] firstEntryResult = new Object[1];
        decode("", "", firstEntryOffset,
                "",
                firstEntrySeed, firstEntryResult);
        String firstEntryKey = ((String) firstEntryResult[0]).intern();
        // The default store is fetched again for each entry rather than kept in a local.
        firstEntry = new KeyedEntry(EntryStore.getDefault(), firstEntryKey);
        int secondEntryOffset = (ViewConfiguration.getTapTimeout() >> 16) - 951951050;
        char secondEntrySeed = (char) (64479 - (ViewConfiguration.getKeyRepeatDelay() >> 16));
        Object[] secondEntryResult = new Object[1];
        decode("", "", secondEntryOffset,
                "", secondEntrySeed, secondEntryResult);
        String secondEntryKey = ((String) secondEntryResult[0]).intern();
        secondEntry = new KeyedEntry(EntryStore.getDefault(), secondEntryKey);
        // Color.argb with four zero channels packs to 0, which is passed unchanged as the third
        // entry's offset.
        int argb = Color.argb(0, 0, 0, 0);
        float maxVolume = AudioTrack.getMaxVolume();
        char thirdEntrySeed = (char) ((maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 12962);
        Object[] thirdEntryResult = new Object[1];
        decode("", "", argb,
                "",
                thirdEntrySeed, thirdEntryResult);
        String thirdEntryKey = ((String) thirdEntryResult[0]).intern();
        thirdEntry = new KeyedEntry(EntryStore.getDefault(), thirdEntryKey);
        int fourthEntryOffset = -1864744394 - ExpandableListView.getPackedPositionType(0L);
        char fourthEntrySeed = (char) (TextUtils.indexOf("", '0', 0) + 35079);
        Object[] fourthEntryResult = new Object[1];
        decode("", "", fourthEntryOffset,
                "",
                fourthEntrySeed, fourthEntryResult);
        String fourthEntryKey = ((String) fourthEntryResult[0]).intern();
        fourthEntry = new KeyedEntry(EntryStore.getDefault(), fourthEntryKey);
        int fifthEntryOffset = -266509 - Color.argb(0, 0, 0, 0);
        char fifthEntrySeed = (char) KeyEvent.keyCodeFromString("");
        Object[] fifthEntryResult = new Object[1];
        decode("", "", fifthEntryOffset,
                "",
                fifthEntrySeed, fifthEntryResult);
        String fifthEntryKey = ((String) fifthEntryResult[0]).intern();
        fifthEntry = new KeyedEntry(EntryStore.getDefault(), fifthEntryKey);
        int sixthEntryOffset = 1757261879 - (android.os.Process.getThreadPriority(0) + 20 >> 6);
        char sixthEntrySeed = (char) (ImageFormat.getBitsPerPixel(0) + 48365);
        Object[] sixthEntryResult = new Object[1];
        decode("", "", sixthEntryOffset,
                "", sixthEntrySeed, sixthEntryResult);
        String sixthEntryKey = ((String) sixthEntryResult[0]).intern();
        sixthEntry = new KeyedEntry(EntryStore.getDefault(), sixthEntryKey);
        int seventhEntryOffset = -1769302960 - (android.os.Process.getThreadPriority(0) + 20 >> 6);
        char seventhEntrySeed = (char) (33891 - KeyEvent.normalizeMetaState(0));
        Object[] seventhEntryResult = new Object[1];
        decode("", "", seventhEntryOffset,
                "",
                seventhEntrySeed, seventhEntryResult);
        String seventhEntryKey = ((String) seventhEntryResult[0]).intern();
        seventhEntry = new KeyedEntry(EntryStore.getDefault(), seventhEntryKey);
    }

    /**
     * Reads the field before it branches; both sums start from flowSeed, so with flowSeed at 1,
     * step is 68 (flowState 68) and nextStep is 120, which is even, so the default branch returns
     * the entry.
     */
    public final KeyedEntry getFirstEntry() {
        int unused = 2 % 2;
        int step = flowSeed + 67;
        flowState = step % 128;
        int parity = step % 2;
        KeyedEntry entry = firstEntry;
        int nextStep = flowSeed + 119;
        flowState = nextStep % 128;
        switch (nextStep % 2 != 0 ? 18 : 34) {
            case 18:
                ((EntryRegistry) null).superHashCode();
                throw null;
            default:
                return entry;
        }
    }

    /**
     * Writes only flowState; with flowSeed at 1, step is 44, which is even, so the default branch
     * returns secondEntry.
     */
    public final KeyedEntry getSecondEntry() {
        int unused = 2 % 2;
        int step = flowSeed + 43;
        flowState = step % 128;
        switch (step % 2 != 0 ? 97 : 55) {
            case 97:
                throw null;
            default:
                return secondEntry;
        }
    }

    /**
     * With flowSeed at 1, step is 28, which is even, so the default branch returns fourthEntry and
     * flowState becomes 28.
     */
    public final KeyedEntry getFourthEntry() {
        int unused = 2 % 2;
        int step = flowSeed + 27;
        flowState = step % 128;
        switch (step % 2 != 0 ? 48 : 79) {
            case 48:
                throw null;
            default:
                return fourthEntry;
        }
    }

    /**
     * With flowSeed at 1, step is 72, which is even, so the selector is 1 and the default branch
     * runs.
     */
    public final KeyedEntry getThirdEntry() {
        int unused = 2 % 2;
        int step = flowSeed + 71;
        flowState = step % 128;
        switch (step % 2 != 0 ? 0 : 1) {
            case 0:
                ((EntryRegistry) null).superHashCode();
                throw null;
            default:
                {
                    KeyedEntry entry = thirdEntry;
                    // This getter also rewrites flowSeed, so later getters that read it see a new
                    // value: with flowState at 72, nextStep is 191 and flowSeed becomes 63.
                    int nextStep = flowState + 119;
                    flowSeed = nextStep % 128;
                    int parity = nextStep % 2;
                    return entry;
                }
        }
    }

    /**
     * With flowSeed at 1, step is 106, which is even, so the selector is 0 and fifthEntry is
     * returned.
     */
    public final KeyedEntry getFifthEntry() {
        int unused = 2 % 2;
        int step = flowSeed + 105;
        flowState = step % 128;
        switch (step % 2 != 0 ? 1 : 0) {
            case 1:
                ((EntryRegistry) null).superHashCode();
                throw null;
            default:
                return fifthEntry;
        }
    }

    /**
     * Reads flowState and writes flowSeed, the reverse of the earlier getters, and returns on an
     * odd step: with flowState at 0, step is 27, which selects case 94.
     */
    public final KeyedEntry getSixthEntry() {
        int unused = 2 % 2;
        int step = flowState + 27;
        flowSeed = step % 128;
        switch (step % 2 == 0 ? 70 : 94) {
            case 94:
                return sixthEntry;
            default:
                ((EntryRegistry) null).superHashCode();
                throw null;
        }
    }

    /**
     * With flowState at 0, step is 113, which is odd, so case 34 runs and flowSeed becomes 113.
     */
    public final KeyedEntry getSeventhEntry() {
        int unused = 2 % 2;
        int step = flowState + 113;
        flowSeed = step % 128;
        switch (step % 2 == 0 ? 1 : 34) {
            case 34:
                {
                    KeyedEntry entry = this.seventhEntry;
                    // Then flowState becomes (113 + 23) % 128 = 8.
                    int nextStep = flowSeed + 23;
                    flowState = nextStep % 128;
                    int parity = nextStep % 2;
                    return entry;
                }
            default:
                ((EntryRegistry) null).superHashCode();
                throw null;
        }
    }

    // Decodes an obfuscated string; the result is written to out[0].
    private static void decode(String seed, String salt, int offset, String data, char seedMask, Object[] out) {
        // The length of data sets the output length, one output char for each input char.
        char[] dataChars = data != null ? data.toCharArray() : null;
        char[] saltChars = salt != null ? salt.toCharArray() : null;
        char[] seedChars = seed != null ? seed.toCharArray() : null;
        String decoded;
        // The lock serialises every call's use of the static CipherState.index and
        // CipherState.current, which serve as the shared loop counter and scratch value.
        synchronized (CipherState.lock) {
            // state and carry are working copies that the loop mutates in place.
            char[] state = (char[]) seedChars.clone();
            char[] carry = (char[]) saltChars.clone();
            // The seed mask is mixed into state[0] and the offset is added, modulo 2^16 by the
            // char cast, to carry[2]; both arrays are indexed modulo 4, so each needs at least
            // four chars.
            state[0] = (char) (seedMask ^ state[0]);
            carry[2] += (char) offset;
            int length = dataChars.length;
            char[] output = new char[length];
            CipherState.index = 0;
            while (CipherState.index < length) {
                // For index i the carry read is slot (i+2)%4 and the slot rewritten is (i+3)%4: i
                // = 0 reads carry[2] and updates slot 3, and i = 5 reads carry[3] and updates slot
                // 0.
                int carryIndex = (CipherState.index + 2) % 4;
                int stateIndex = (CipherState.index + 3) % 4;
                // The new state char is (state[i%4]*32718 + carry) mod 65535, and the new carry is
                // the integer quotient of the same form taken with the old state at the slot being
                // replaced; state is overwritten only after both are computed.
                CipherState.current = (char) ((state[CipherState.index % 4] * 32718 + carry[carryIndex]) % 65535);
                carry[stateIndex] = (char) ((state[stateIndex] * 32718 + carry[carryIndex]) / 65535);
                state[stateIndex] = CipherState.current;
                int position = CipherState.index;
                char encoded = dataChars[CipherState.index];
                // Each output char is the freshly written state char XORed with the input char and
                // the three static masks.
                output[position] = (char) (int) (state[stateIndex] ^ encoded ^ xorKey ^ xorMask ^ xorChar);
                CipherState.index++;
            }
            decoded = new String(output);
        }
        // Assigned after the lock is released; only the local decoded leaves the synchronized
        // block.
        out[0] = decoded;
    }

    /**
     * The direct superclass is Object, so this returns the identity hash code of the instance.
     */
    private int superHashCode() {
        return super.hashCode();
    }
}
