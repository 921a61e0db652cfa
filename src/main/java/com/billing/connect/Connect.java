/*
 * Holds a fixed set of Billing objects and strings whose names come from two private static
 * character decoders, and hands the Billing objects out through parameterless accessors. The
 * constructor calls a decoder once per field, with either a length or an offset and seed, each
 * formed by adding a constant to a platform call result. It interns the decoded String, and for
 * the Billing fields passes it together with com.billing.core.Build.Connect() to the Billing
 * constructor. Every accessor first advances the static counters stateIndex and from, which all
 * instances share, and several pick their branch by the parity of the new value. Both decoders
 * read static key characters of this class and hold a lock on a separate decoder-state class whose
 * static index serves as their loop position.
 */
package com.billing.connect;

import android.graphics.Color;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

public final class Connect {

    // Counters that drive the opaque branch predicates in the accessors.
    private static int stateIndex = 0;
    /**
     * from is the partner of stateIndex: accessors read one and write the other, each reduced
     * modulo 128, so both stay in the range 0 to 127.
     */
    private static int from = 1;
    /**
     * This and the next three characters are the key of the pairwise decoder: enable and even
     * enter the update of the second character of each pair, compliance and environments the
     * update of the first.
     */
    private static char compliance = '\u3cd3';
    private static char even = '\ue8a6';
    private static char environments = '\u0f50';
    private static char enable = '\ud357';
    /**
     * experience, focus and development are XORed into every output character of the keystream
     * decoder.
     */
    private static int experience = 0;
    private static char focus = '\uaa0e';
    private static long development = 0;

    /**
     * Set once in the constructor. The accessor that returns each one does not share its name
     * (Build() returns buildBilling, Billing() returns connectBilling, Connect() returns
     * billingBilling), so read the accessor body before swapping fields.
     */
    private final com.billing.core.Billing billingBilling;
    private final com.billing.core.Billing buildBilling;
    private final com.billing.core.Billing connectBilling;
    private final com.billing.core.Billing asBilling;
    private final com.billing.core.Billing dashboardBilling;
    private final com.billing.core.Billing terminalBilling;
    /**
     * Each string is decoded once in the constructor and interned, so equal decoded values share
     * one String instance.
     */
    private final String Stripe;
    private final String accessories;
    private final String building;
    private final String atKey;
    private final String and;
    private final String youKey;
    private final String sdkKey;
    private final String saasKey;
    private final String aKey;
    private final String accounts;
    private final String can;
    private final String burden;
    /**
     * Not final, unlike the Billing fields above, but in this class they are assigned only in the
     * constructor; each has its own accessor.
     */
    private com.billing.core.Billing business;
    private com.billing.core.Billing built;
    private com.billing.core.Billing comes;
    private com.billing.core.Billing connected;
    private com.billing.core.Billing choice;
    private com.billing.core.Billing deployment;

    /**
     * Decodes in a fixed order, one decoder call per field. Each one-element Object array is an
     * out-parameter that receives the decoded String in slot 0. Because both decoders take a
     * class-wide lock, construction waits while another thread is decoding.
     */
    Connect(){
        // The pairwise decoder keeps only this many leading characters, so the computed length
        // must not exceed the decoded data length.
        int stripeLength = 12 - TextUtils.indexOf("", "", 0);
        Object[] stripeResult = new Object[1];
        Connect("", stripeLength, stripeResult);
        Stripe = ((String) stripeResult[0]).intern();

        float sdkScale = TypedValue.complexToFloat(0);
        // sdkOffset is the sign of the float, -1, 0 or 1; complexToFloat(0) yields 0.0, so the
        // offset is 0.
        int sdkOffset = sdkScale > 0.0F ? 1 : sdkScale == 0.0F ? 0 : -1;
        char sdkSeed = (char) (32819 - View.combineMeasuredStates(0, 0));
        Object[] sdkResult = new Object[1];
        Dashboard("", sdkOffset, "", sdkSeed, "", sdkResult);
        sdkKey = ((String) sdkResult[0]).intern();

        int youLength = 9 - (ViewConfiguration.getEdgeSlop() >> 16);
        Object[] youResult = new Object[1];
        Connect("", youLength, youResult);
        youKey = ((String) youResult[0]).intern();

        long saasUptime = SystemClock.uptimeMillis();
        // The sign of the uptime, minus 1. The uptime counts from boot and is positive on a
        // running device, which gives 0.
        int saasOffset = (saasUptime < 0L ? -1 : saasUptime == 0L ? 0 : 1) - 1;
        long saasThreadTime = SystemClock.currentThreadTimeMillis();
        // Thread time is compared against -1, so any non-negative value gives sign 1 and a seed of
        // 0.
        char saasSeed = (char) ((saasThreadTime < -1L ? -1 : saasThreadTime == -1L ? 0 : 1) - 1);
        Object[] saasResult = new Object[1];
        Dashboard("", saasOffset, "", saasSeed, "", saasResult);
        saasKey = ((String) saasResult[0]).intern();

        int andOffset = TextUtils.indexOf("", "", 0);
        // Color.blue(0) extracts the blue byte of 0, which is 0, so andSeed is 62599.
        char andSeed = (char) (62599 - Color.blue(0));
        Object[] andResult = new Object[1];
        Dashboard("", andOffset, "", andSeed, "", andResult);
        and = ((String) andResult[0]).intern();

        int accessoriesOffset = -301047711 - TextUtils.lastIndexOf("", '0', 0, 0);
        float accessoriesScale = TypedValue.complexToFloat(0);
        char accessoriesSeed = (char) ((accessoriesScale > 0.0F ? 1 : accessoriesScale == 0.0F ? 0 : -1) + 7626);
        Object[] accessoriesResult = new Object[1];
        Dashboard("", accessoriesOffset, "", accessoriesSeed, "", accessoriesResult);
        accessories = ((String) accessoriesResult[0]).intern();

        long atUptime = SystemClock.uptimeMillis();
        int atOffset = (atUptime < 0L ? -1 : atUptime == 0L ? 0 : 1) + 2072664590;
        char atSeed = (char) (32576 - TextUtils.lastIndexOf("", '0', 0, 0));
        Object[] atResult = new Object[1];
        Dashboard("", atOffset, "", atSeed, "", atResult);
        atKey = ((String) atResult[0]).intern();

        int accountsLength = TextUtils.indexOf("", '0', 0) + 23;
        Object[] accountsResult = new Object[1];
        Connect("", accountsLength, accountsResult);
        accounts = ((String) accountsResult[0]).intern();

        // argb(0, 0, 0, 0) packs to 0, so aLength is 30.
        int aLength = Color.argb(0, 0, 0, 0) + 30;
        Object[] aResult = new Object[1];
        Connect("", aLength, aResult);
        aKey = ((String) aResult[0]).intern();

        int canOffset = -1 - android.os.Process.getGidForName("");
        char canSeed = (char) (-1 - MotionEvent.axisFromString(""));
        Object[] canResult = new Object[1];
        Dashboard("", canOffset, "", canSeed, "", canResult);
        can = ((String) canResult[0]).intern();

        // getMirror returns '0' (48) unchanged because digits have no mirror form, so burdenLength
        // is 69 - 48 = 21.
        int burdenLength = 69 - AndroidCharacter.getMirror('0');
        Object[] burdenResult = new Object[1];
        Connect("", burdenLength, burdenResult);
        burden = ((String) burdenResult[0]).intern();

        int buildingOffset = 556272306 - Color.argb(0, 0, 0, 0);
        char buildingSeed = (char) (15979 - android.os.Process.getGidForName(""));
        Object[] buildingResult = new Object[1];
        Dashboard("", buildingOffset, "", buildingSeed, "", buildingResult);
        building = ((String) buildingResult[0]).intern();

        int businessLength = MotionEvent.axisFromString("") + 13;
        Object[] businessResult = new Object[1];
        Connect("", businessLength, businessResult);
        String businessName = ((String) businessResult[0]).intern();
        // Each Billing gets the value of Build.Connect() and a newly decoded name; the
        // constructions below call Build.Connect() once each, in source order.
        business = new com.billing.core.Billing(com.billing.core.Build.Connect(), businessName);

        int builtOffset = TextUtils.lastIndexOf("", '0', 0) + 1;
        char builtSeed = (char) (32818 - TextUtils.indexOf("", '0'));
        Object[] builtResult = new Object[1];
        Dashboard("", builtOffset, "", builtSeed, "", builtResult);
        String builtName = ((String) builtResult[0]).intern();
        built = new com.billing.core.Billing(com.billing.core.Build.Connect(), builtName);

        // getPackedPositionGroup(0L) extracts group 0 from a zero packed position, so comesLength
        // is 9.
        int comesLength = 9 - ExpandableListView.getPackedPositionGroup(0L);
        Object[] comesResult = new Object[1];
        Connect("", comesLength, comesResult);
        String comesName = ((String) comesResult[0]).intern();
        comes = new com.billing.core.Billing(com.billing.core.Build.Connect(), comesName);

        int deploymentOffset = View.MeasureSpec.getSize(0);
        char deploymentSeed = (char) ExpandableListView.getPackedPositionGroup(0L);
        Object[] deploymentResult = new Object[1];
        Dashboard("", deploymentOffset, "", deploymentSeed, "", deploymentResult);
        String deploymentName = ((String) deploymentResult[0]).intern();
        deployment = new com.billing.core.Billing(com.billing.core.Build.Connect(), deploymentName);

        int choiceOffset = -1 - TextUtils.indexOf("", '0', 0, 0);
        long choicePosition = ExpandableListView.getPackedPositionForChild(0, 0);
        char choiceSeed = (char) (62598 - (choicePosition < 0L ? -1 : choicePosition == 0L ? 0 : 1));
        Object[] choiceResult = new Object[1];
        Dashboard("", choiceOffset, "", choiceSeed, "", choiceResult);
        String choiceName = ((String) choiceResult[0]).intern();
        choice = new com.billing.core.Billing(com.billing.core.Build.Connect(), choiceName);

        int connectedOffset = TextUtils.lastIndexOf("", '0', 0) - 301047709;
        char connectedSeed = (char) (7626 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24));
        Object[] connectedResult = new Object[1];
        Dashboard("", connectedOffset, "", connectedSeed, "", connectedResult);
        String connectedName = ((String) connectedResult[0]).intern();
        connected = new com.billing.core.Billing(com.billing.core.Build.Connect(), connectedName);

        float buildVolume = AudioTrack.getMinVolume();
        // AudioTrack.getMinVolume() returns 0.0, so the sign term is 0 and buildOffset is
        // 2072664591.
        int buildOffset = (buildVolume > 0.0F ? 1 : buildVolume == 0.0F ? 0 : -1) + 2072664591;
        char buildSeed = (char) (32577 - TextUtils.getTrimmedLength(""));
        Object[] buildResult = new Object[1];
        Dashboard("", buildOffset, "", buildSeed, "", buildResult);
        String buildName = ((String) buildResult[0]).intern();
        buildBilling = new com.billing.core.Billing(com.billing.core.Build.Connect(), buildName);

        // combineMeasuredStates(0, 0) ORs two zero states into 0, so billingLength is 22.
        int billingLength = View.combineMeasuredStates(0, 0) + 22;
        Object[] billingResult = new Object[1];
        Connect("", billingLength, billingResult);
        String billingName = ((String) billingResult[0]).intern();
        billingBilling = new com.billing.core.Billing(com.billing.core.Build.Connect(), billingName);

        long connectUptime = SystemClock.uptimeMillis();
        int connectLength = (connectUptime < 0L ? -1 : connectUptime == 0L ? 0 : 1) + 29;
        Object[] connectResult = new Object[1];
        Connect("", connectLength, connectResult);
        String connectName = ((String) connectResult[0]).intern();
        connectBilling = new com.billing.core.Billing(com.billing.core.Build.Connect(), connectName);

        long dashboardPosition = ExpandableListView.getPackedPositionForGroup(0);
        int dashboardOffset = dashboardPosition < 0L ? -1 : dashboardPosition == 0L ? 0 : 1;
        char dashboardSeed = (char) View.resolveSizeAndState(0, 0, 0);
        Object[] dashboardResult = new Object[1];
        Dashboard("", dashboardOffset, "", dashboardSeed, "", dashboardResult);
        String dashboardName = ((String) dashboardResult[0]).intern();
        dashboardBilling = new com.billing.core.Billing(com.billing.core.Build.Connect(), dashboardName);

        long asRealtime = SystemClock.elapsedRealtime();
        int asLength = (asRealtime < 0L ? -1 : asRealtime == 0L ? 0 : 1) + 20;
        Object[] asResult = new Object[1];
        Connect("", asLength, asResult);
        String asName = ((String) asResult[0]).intern();
        asBilling = new com.billing.core.Billing(com.billing.core.Build.Connect(), asName);

        long terminalCpuTime = android.os.Process.getElapsedCpuTime();
        int terminalOffset = (terminalCpuTime < 0L ? -1 : terminalCpuTime == 0L ? 0 : 1) + 556272305;
        char terminalSeed = (char) (16028 - AndroidCharacter.getMirror('0'));
        Object[] terminalResult = new Object[1];
        Dashboard("", terminalOffset, "", terminalSeed, "", terminalResult);
        String terminalName = ((String) terminalResult[0]).intern();
        terminalBilling = new com.billing.core.Billing(com.billing.core.Build.Connect(), terminalName);
    }

    /**
     * Returns buildBilling with no branch. For example, starting from from = 1: next is 124,
     * stateIndex becomes 124, after is 151, and from becomes 23.
     */
    public final com.billing.core.Billing Build() {
        int zero = 2 % 2;
        int next = from + 123;
        stateIndex = next % 128;
        int parity = next % 2;
        com.billing.core.Billing consume = buildBilling;
        int after = stateIndex + 27;
        from = after % 128;
        int afterParity = after % 2;
        return consume;
    }

    /**
     * Returns billingBilling when from + 55 is even. With the initial from of 1, next is 56, so
     * the first call takes that case; only stateIndex is written.
     */
    public final com.billing.core.Billing Connect() {
        int zero = 2 % 2;
        int next = from + 55;
        stateIndex = next % 128;
        switch (next % 2 != 0 ? 95 : 49) {
            case 49:
                return billingBilling;
            default:
                try {
                    throw null;
                } catch (Throwable e) {
                    throw e;
                }
        }
    }

    /**
     * Returns connectBilling when after is odd. after is stateIndex + 65, with stateIndex first
     * set to (from + 71) mod 128.
     */
    public final com.billing.core.Billing Billing() {
        int zero = 2 % 2;
        int next = from + 71;
        stateIndex = next % 128;
        int parity = next % 2;
        com.billing.core.Billing consume = connectBilling;
        int after = stateIndex + 65;
        from = after % 128;
        switch (after % 2 == 0 ? 67 : 4) {
            case 4:
                return consume;
            default:
                try {
                    throw null;
                } catch (Throwable e) {
                    throw e;
                }
        }
    }

    /**
     * Returns dashboardBilling with no branch; stateIndex is set from from + 83, then from from
     * stateIndex + 79.
     */
    public final com.billing.core.Billing getAsBilling() {
        int zero = 2 % 2;
        int next = from + 83;
        stateIndex = next % 128;
        int parity = next % 2;
        com.billing.core.Billing consume = dashboardBilling;
        int after = stateIndex + 79;
        from = after % 128;
        int afterParity = after % 2;
        return consume;
    }

    /**
     * Unlike most accessors, this one reads stateIndex first and writes from. It returns asBilling
     * once after, which is from + 103, is even.
     */
    public final com.billing.core.Billing Dashboard() {
        int zero = 2 % 2;
        int next = stateIndex + 87;
        from = next % 128;
        int parity = next % 2;
        com.billing.core.Billing consume = asBilling;
        int after = from + 103;
        stateIndex = after % 128;
        switch (after % 2 != 0 ? 0 : 1) {
            case 1:
                break;
            default:
                try {
                    int crash = 77 / 0;
                    break;
                } catch (Throwable e) {
                    throw e;
                }
        }
        return consume;
    }

    /**
     * Returns the business field when from + 29 is even; with from = 1 the sum is 30, the even
     * case. The local variable shadows the field, hence this.business.
     */
    public final com.billing.core.Billing Stripe() {
        int zero = 2 % 2;
        int next = from + 29;
        stateIndex = next % 128;
        com.billing.core.Billing business;
        switch (next % 2 != 0 ? 0 : 1) {
            case 1:
                business = this.business;
                break;
            default:
                business = this.business;
                try {
                    int crash = 8 / 0;
                    break;
                } catch (Throwable e) {
                    throw e;
                }
        }
        return business;
    }

    /**
     * Returns terminalBilling with no branch. For example, from = 1 gives next 32, stateIndex 32,
     * after 37, and from 37.
     */
    public final com.billing.core.Billing getYouBilling() {
        int zero = 2 % 2;
        int next = from + 31;
        stateIndex = next % 128;
        int parity = next % 2;
        com.billing.core.Billing consume = terminalBilling;
        int after = stateIndex + 5;
        from = after % 128;
        int afterParity = after % 2;
        return consume;
    }

    /**
     * from is assigned twice here and only the second value, (stateIndex + 119) mod 128, remains;
     * stateIndex itself is left unchanged. built is returned when that sum is odd.
     */
    public final com.billing.core.Billing getSaasBilling() {
        int zero = 2 % 2;
        int next = stateIndex + 67;
        from = next % 128;
        int parity = next % 2;
        com.billing.core.Billing consume = this.built;
        int after = stateIndex + 119;
        from = after % 128;
        int branch = after % 2 == 0 ? 46 : 3;
        try {
            switch (branch) {
                case 3:
                    return consume;
                default:
                    {
                        ((Connect) null).superHashCode();
                        throw null;
                    }
            }
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Both counter updates write stateIndex, and the second overwrites the first with (from + 81)
     * mod 128. from is never changed, so repeated calls return comes and leave stateIndex at the
     * same value until another accessor moves from.
     */
    public final com.billing.core.Billing Terminal() {
        int zero = 2 % 2;
        int next = from + 1;
        stateIndex = next % 128;
        int parity = next % 2;
        com.billing.core.Billing consume = comes;
        int after = from + 81;
        stateIndex = after % 128;
        int afterParity = after % 2;
        return consume;
    }

    /**
     * Returns deployment when stateIndex + 109 is odd. Only from is written here, so stateIndex
     * keeps its value.
     */
    public final com.billing.core.Billing getSdksBilling() {
        int zero = 2 % 2;
        int next = stateIndex + 109;
        from = next % 128;
        com.billing.core.Billing deployment;
        switch (next % 2 == 0 ? 1 : 0) {
            case 1:
                deployment = this.deployment;
                try {
                    int crash = 39 / 0;
                    break;
                } catch (Throwable e) {
                    throw e;
                }
            default:
                deployment = this.deployment;
                break;
        }
        return deployment;
    }

    /**
     * Returns choice when from + 15 is even; with from = 1 the sum is 16, the even case.
     */
    public final com.billing.core.Billing accounts() {
        int zero = 2 % 2;
        int next = from + 15;
        stateIndex = next % 128;
        switch (next % 2 != 0 ? 1 : 0) {
            case 1:
                try {
                    throw null;
                } catch (Throwable e) {
                    throw e;
                }
            default:
                return choice;
        }
    }

    /**
     * Returns connected when after is even. after is from + 89, where from was just set to
     * (stateIndex + 23) mod 128.
     */
    public final com.billing.core.Billing getAtBilling() {
        int zero = 2 % 2;
        int next = stateIndex + 23;
        from = next % 128;
        int parity = next % 2;
        com.billing.core.Billing consume = connected;
        int after = from + 89;
        stateIndex = after % 128;
        switch (after % 2 != 0 ? 1 : 0) {
            case 0:
                break;
            default:
                try {
                    int crash = 53 / 0;
                    break;
                } catch (Throwable e) {
                    throw e;
                }
        }
        return consume;
    }

    // Decodes a block-enciphered string pairwise and keeps the first `length` characters.
    private static void Connect(String data,  int length,  Object[] object) {
        // Characters are consumed in pairs and index + 1 is read for every pair, so the data must
        // have an even length.
        char[] chars = data != null ? data.toCharArray() : null;
        // The lock guards the static index that every caller of this decoder shares, so concurrent
        // decodes cannot interleave positions.
        synchronized (com.billing.codec.BlockDecoderState.lock) {
            char[] cs = new char[chars.length];
            com.billing.codec.BlockDecoderState.index = 0;
            char[] encoded = new char[2];
            while (com.billing.codec.BlockDecoderState.index < chars.length) {
                encoded[0] = chars[com.billing.codec.BlockDecoderState.index];
                encoded[1] = chars[com.billing.codec.BlockDecoderState.index + 1];
                // Each pair restarts the schedule at 58224 and lowers it by 40503 in each of 16
                // rounds. sum is an int and goes negative after the second round, but only the low
                // 16 bits survive when each result is narrowed into a char.
                int sum = 58224;
                int start = 0;
                while (start < 16) {
                    // The compound assignment narrows the int result to char, wrapping modulo
                    // 65536. The second character is updated from the first, then the first from
                    // the already updated second; swapping these two lines changes every output.
                    encoded[1] -= (encoded[0] + sum) ^ ((encoded[0] << 4) + enable) ^ ((encoded[0] >>> 5) + even);
                    encoded[0] -= (encoded[1] + sum) ^ ((encoded[1] << 4) + compliance) ^ ((encoded[1] >>> 5) + environments);
                    sum -= 40503;
                    start++;
                }
                cs[com.billing.codec.BlockDecoderState.index] = encoded[0];
                cs[com.billing.codec.BlockDecoderState.index + 1] = encoded[1];
                com.billing.codec.BlockDecoderState.index += 2;
            }
            // Only the first length characters are kept and the rest of the last pair is dropped.
            // A length greater than cs.length makes the String constructor throw
            // StringIndexOutOfBoundsException.
            object[0] = new String(cs, 0, length);
        }
    }

    // Decodes a string by XOR with a keystream derived from the key and state characters.
    private static void Dashboard(String state, int offset,  String data,  char seed,  String key, Object[] object) {
        // key and state must each hold at least four characters, because positions are taken
        // modulo 4 and carry[2] is written unconditionally.
        char[] keyChars = key != null ? key.toCharArray() : null;
        char[] dataChars = data != null ? data.toCharArray() : null;
        char[] stateChars = state != null ? state.toCharArray() : null;
        synchronized (com.billing.codec.StreamDecoderState.lock) {
            // The clones give the locked section its own arrays. The seed is XORed into the first
            // key character and the offset is added to the third state character, both results
            // wrapping to char.
            char[] keyStream = keyChars.clone();
            char[] carry = stateChars.clone();
            keyStream[0] = (char) (keyStream[0] ^ seed);
            carry[2] = (char) (carry[2] + offset);
            int length = dataChars.length;
            char[] output = new char[length];
            com.billing.codec.StreamDecoderState.index = 0;
            while (com.billing.codec.StreamDecoderState.index < length) {
                // For position i, first is (i + 2) mod 4 and second is (i + 3) mod 4. For example,
                // i = 0 reads carry[2] and overwrites slot 3 of both arrays.
                int first = (com.billing.codec.StreamDecoderState.index + 2) % 4;
                int second = (com.billing.codec.StreamDecoderState.index + 3) % 4;
                // A char times 32718 is at most 65535 * 32718 = 2144174130, and adding a carry
                // below 65536 stays under Integer.MAX_VALUE, so this int arithmetic cannot
                // overflow.
                com.billing.codec.StreamDecoderState.current = (char) (((keyStream[com.billing.codec.StreamDecoderState.index % 4] * 32718) + carry[first]) % 65535);
                // The carry uses keyStream[second] before the next line replaces it; reordering
                // these two lines would feed the new value into the carry.
                carry[second] = (char) (((keyStream[second] * 32718) + carry[first]) / 65535);
                keyStream[second] = com.billing.codec.StreamDecoderState.current;
                // development is a long, so the whole XOR is computed as a long and then narrowed
                // to its low 16 bits.
                output[com.billing.codec.StreamDecoderState.index] = (char) (keyStream[second] ^ dataChars[com.billing.codec.StreamDecoderState.index] ^ development ^ experience ^ focus);
                com.billing.codec.StreamDecoderState.index++;
            }
            object[0] = new String(output);
        }
    }

    /**
     * Returns Object's identity-based hash for this instance; Connect does not override hashCode.
     */
    private int superHashCode() {
        return super.hashCode();
    }

}
