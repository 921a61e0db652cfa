/*
 * Supplies, through the Connect interface, a set of accessors that each create a com.s.gr.Billing
 * object on first use and then reuse it. Each object is built from the value of Build.Connect()
 * and a string decoded on the spot. The constructor decodes 24 strings up front into final fields.
 * Both the constructor and the accessors get text from one of two private decoders, which write
 * their result into a one-element array. The decoders read static tables and keep their loop state
 * in static fields of com.s.e classes, so each runs inside that class's lock. Every accessor call
 * also steps two static counters, so their values depend on the order of calls across all
 * instances.
 */
package com.s.gz;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.s.e.TableDecoderState;
import com.s.ep.Connect;
import com.s.gr.Build;

/**
 * Each instance owns its own cached objects and decoded strings, while the counters and decoding
 * tables are static and so are shared by every instance and thread.
 */
public final class Billing implements Connect {
    // Step counters advanced by the accessors; some steps make an accessor throw.
    private static int receive = 0;
    /**
     * Paired with receive: each step sets one counter to the other plus a positive constant,
     * reduced mod 128, so from the starting values of 0 and 1 both stay within 0 to 127.
     */
    private static int their = 1;
    /**
     * Checked by decodeString only when precertified is false; then true selects the mode that
     * reads the string argument, and false selects the int array mode.
     */
    private static boolean readers = true;
    /**
     * Lookup table for decodeString: every output character is one entry of this array, picked by
     * an index derived from a source element and the caller's offset.
     */
    private static char[] charTable = {};
    /**
     * When true, decodeString takes its first mode and reads the bytes of its name argument; this
     * flag is checked before readers.
     */
    private static boolean precertified = true;
    /**
     * Subtracted from every entry read from charTable before the result is narrowed to a char; for
     * example, an entry of 200 yields character code 70.
     */
    private static int offsetValue = 130;
    /**
     * Source table for decodeStringAlt, read as one contiguous run starting at the caller's start
     * index, one entry per output character.
     */
    private static char[] platform = {};
    /**
     * Multiplier applied to each character's position in decodeStringAlt; the low 16 bits of the
     * product are the same whether or not the 64-bit multiplication wraps, and only those bits
     * reach the output.
     */
    private static long payments = 7043942725131346631L;
    /**
     * This field and the 23 String fields after it are filled once, in order, by the constructor
     * with interned decoded strings, so equal texts share one String instance across all objects.
     */
    private final String comes;
    private final String environments;
    private final String even;
    private final String experience;
    private final String enable;
    private final String development;
    private final String hiring;
    private final String get;
    private final String focus;
    private final String from;
    private final String forText;
    private final String initiate;
    private final String inperson;
    private final String isText;
    private final String ideal;
    private final String instore;
    private final String managing;
    private final String location;
    private final String logistics;
    private final String marketplace;
    private final String modern;
    private final String order;
    private final String orText;
    private final String ordering;
    /**
     * Each of these 24 fields caches the object built by exactly one accessor, and the accessor's
     * name often differs from the field it uses. This one is filled by Connect(), the field named
     * Connect by Dashboard(), and the field named Terminal by You(). A null field means its
     * accessor has not yet completed on this instance.
     */
    private com.s.gr.Billing Billing;
    private com.s.gr.Billing buildBilling;
    private com.s.gr.Billing Connect;
    private com.s.gr.Billing dashboardBilling;
    private com.s.gr.Billing Stripe;
    private com.s.gr.Billing Terminal;
    private com.s.gr.Billing aCache;
    private com.s.gr.Billing and;
    private com.s.gr.Billing atCache;
    private com.s.gr.Billing accounts;
    private com.s.gr.Billing accessories;
    private com.s.gr.Billing burden;
    private com.s.gr.Billing built;
    private com.s.gr.Billing business;
    private com.s.gr.Billing asCache;
    private com.s.gr.Billing can;
    private com.s.gr.Billing building;
    private com.s.gr.Billing choice;
    private com.s.gr.Billing compliance;
    private com.s.gr.Billing sdksCache;
    private com.s.gr.Billing youCache;
    private com.s.gr.Billing saasCache;
    private com.s.gr.Billing deployment;
    private com.s.gr.Billing connected;

    /**
     * Decodes the 24 string fields one after another. Each call first computes its arguments from
     * platform calls, most of which give a fixed value, then reads the String the decoder placed
     * in a fresh one-element array. Fields fed by decodeString pass a single offset; those fed by
     * decodeStringAlt pass a start index, a key and a length.
     */
    public Billing() {
        // getWindowTouchSlop() shifted right by 8 is 0 for any slop below 256, which gives an
        // offset of 127.
        int i = 127 - (ViewConfiguration.getWindowTouchSlop() >> 8);
        Object[] object = new Object[1];
        decodeString(null, null, i,
                "",
                object);
        this.comes = ((String) object[0]).intern();
        // Color.rgb(0, 0, 0) is opaque black, 0xFF000000, which as an int is -16777216; adding
        // 16777343 gives 127, the same offset as the call above.
        int i2 = Color.rgb(0, 0, 0) + 16777343;
        Object[] object2 = new Object[1];
        decodeString(null, null, i2,
                "",
                object2);
        this.environments = ((String) object2[0]).intern();
        int i3 = 127 - ExpandableListView.getPackedPositionGroup(0L);
        Object[] object3 = new Object[1];
        decodeString(null, null, i3,
                "",
                object3);
        this.even = ((String) object3[0]).intern();
        int i4 = TextUtils.indexOf("", '0', 0, 0) + 128;
        Object[] object4 = new Object[1];
        decodeString(null, null, i4, "",
                object4);
        this.experience = ((String) object4[0]).intern();
        int i5 = 126 - TextUtils.indexOf("", '0', 0);
        Object[] object5 = new Object[1];
        decodeString(null, null, i5,
                "",
                object5);
        this.enable = ((String) object5[0]).intern();
        float length = PointF.length(0.0f, 0.0f);
        // PointF.length(0, 0) is 0.0, so the sign comparison yields 0 and the offset is 127.
        int i6 = 127 - (length > 0 ? 1 : (length == 0 ? 0 : -1));
        Object[] object6 = new Object[1];
        decodeString(null, null, i6,
                "",
                object6);
        this.development = ((String) object6[0]).intern();
        // AndroidCharacter.getMirror('0') returns '0' itself because a digit has no mirrored form,
        // so the start index is 48 - 48 = 0.
        int i7 = 48 - AndroidCharacter.getMirror('0');
        char c = (char) KeyEvent.normalizeMetaState(0);
        // MeasureSpec.getSize(0) is 0, so 28 characters are decoded.
        int i8 = 28 - View.MeasureSpec.getSize(0);
        Object[] object7 = new Object[1];
        decodeStringAlt(i7, c, i8, object7);
        this.hiring = ((String) object7[0]).intern();
        int i9 = 127 - (ViewConfiguration.getJumpTapTimeout() >> 16);
        Object[] object8 = new Object[1];
        decodeString(null, null, i9,
                "",
                object8);
        this.get = ((String) object8[0]).intern();
        int i10 = 28 - Color.green(0);
        char c2 = (char) (17670 - TextUtils.indexOf("", '0'));
        int i11 = 11 - View.resolveSize(0, 0);
        Object[] object9 = new Object[1];
        decodeStringAlt(i10, c2, i11, object9);
        this.focus = ((String) object9[0]).intern();
        // Color.argb(0, 0, 0, 0) packs to 0, so decoding starts at index 39 of platform.
        int i12 = Color.argb(0, 0, 0, 0) + 39;
        double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
        char c3 = (char) ((convertQuartSecToDecDegrees > 0 ? 1 : (convertQuartSecToDecDegrees == 0 ? 0 : -1)) + 16440);
        int i13 = 20 - TextUtils.lastIndexOf("", '0', 0, 0);
        Object[] object10 = new Object[1];
        decodeStringAlt(i12, c3, i13, object10);
        this.from = ((String) object10[0]).intern();
        int i14 = 127 - (ViewConfiguration.getDoubleTapTimeout() >> 16);
        Object[] object11 = new Object[1];
        decodeString(null, null, i14,
                "",
                object11);
        this.forText = ((String) object11[0]).intern();
        // getPackedPositionForChild(0, 0) sets the child flag in the sign bit, so the long is
        // negative, its sign term is -1 and the start index is 60.
        long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
        int i15 = (packedPositionForChild < 0L ? -1 : (packedPositionForChild == 0L ? 0 : 1)) + 61;
        char c4 = (char) TextUtils.getOffsetAfter("", 0);
        int i16 = 18 - (ViewConfiguration.getJumpTapTimeout() >> 16);
        Object[] object12 = new Object[1];
        decodeStringAlt(i15, c4, i16, object12);
        this.initiate = ((String) object12[0]).intern();
        long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
        // elapsedRealtimeNanos() is positive once the device has run for any time, making the sign
        // term 1 and the start index 78.
        int i17 = 79 - (elapsedRealtimeNanos < 0L ? -1 : (elapsedRealtimeNanos == 0L ? 0 : 1));
        char c5 = (char) TextUtils.indexOf("", "", 0, 0);
        int i18 = 22 + (ViewConfiguration.getKeyRepeatTimeout() >> 16);
        Object[] object13 = new Object[1];
        decodeStringAlt(i17, c5, i18, object13);
        this.inperson = ((String) object13[0]).intern();
        int i19 = 100 - ExpandableListView.getPackedPositionGroup(0L);
        // myTid() shifted right by 22 is 0 for thread ids below 4194304, which leaves the key at
        // 56494.
        char c6 = (char) (56494 - (android.os.Process.myTid() >> 22));
        int i20 = Color.rgb(0, 0, 0) + 16777246;
        Object[] object14 = new Object[1];
        decodeStringAlt(i19, c6, i20, object14);
        this.isText = ((String) object14[0]).intern();
        // MeasureSpec.getMode(0) is UNSPECIFIED, whose value is 0, so the start index is 130.
        int i21 = 130 + View.MeasureSpec.getMode(0);
        char c7 = (char) View.MeasureSpec.makeMeasureSpec(0, 0);
        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
        int i22 = 26 + (zoomControlsTimeout < 0L ? -1 : (zoomControlsTimeout == 0L ? 0 : 1));
        Object[] object15 = new Object[1];
        decodeStringAlt(i21, c7, i22, object15);
        this.ideal = ((String) object15[0]).intern();
        int i23 = 157 - View.resolveSize(0, 0);
        char c8 = (char) (-1 - TextUtils.indexOf("", '0'));
        long packedPositionForChild2 = ExpandableListView.getPackedPositionForChild(0, 0);
        // The packed child position is negative here too, so the length is 32 - (-1) = 33.
        int i24 = 32 - (packedPositionForChild2 < 0L ? -1 : (packedPositionForChild2 == 0L ? 0 : 1));
        Object[] object16 = new Object[1];
        decodeStringAlt(i23, c8, i24, object16);
        this.instore = ((String) object16[0]).intern();
        int i25 = View.resolveSizeAndState(0, 0, 0) + 190;
        // The key drops by one once getMaximumDrawingCacheSize() reaches 16777216 bytes, because
        // only then does the shift by 24 give a nonzero value.
        char c9 = (char) (52761 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24));
        int i26 = 18 - (ViewConfiguration.getKeyRepeatTimeout() >> 16);
        Object[] object17 = new Object[1];
        decodeStringAlt(i25, c9, i26, object17);
        this.managing = ((String) object17[0]).intern();
        int i27 = Color.argb(0, 0, 0, 0) + 208;
        // For process ids below 4194304 the shift gives 0 and the key is 45934.
        char c10 = (char) ((android.os.Process.myPid() >> 22) + 45934);
        int i28 = 15 + TextUtils.getOffsetBefore("", 0);
        Object[] object18 = new Object[1];
        decodeStringAlt(i27, c10, i28, object18);
        this.location = ((String) object18[0]).intern();
        long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
        // Thread CPU time is compared with -1 rather than 0; since that time is never below 0 the
        // term is 1, and the start index is 223.
        int i29 = 224 - (currentThreadTimeMillis < -1 ? -1 : (currentThreadTimeMillis == -1 ? 0 : 1));
        char c11 = (char) (-1 - android.os.Process.getGidForName(""));
        int i30 = TextUtils.indexOf("", '0', 0) + 22;
        Object[] object19 = new Object[1];
        decodeStringAlt(i29, c11, i30, object19);
        this.logistics = ((String) object19[0]).intern();
        int i31 = 244 - (ViewConfiguration.getTapTimeout() >> 16);
        char c12 = (char) (Color.blue(0) + 44218);
        long uptimeMillis = SystemClock.uptimeMillis();
        // uptimeMillis() is positive, so the length is 15.
        int i32 = 14 + (uptimeMillis < 0L ? -1 : (uptimeMillis == 0L ? 0 : 1));
        Object[] object20 = new Object[1];
        decodeStringAlt(i31, c12, i32, object20);
        this.marketplace = ((String) object20[0]).intern();
        // A packed position of 0 denotes a group, for which getPackedPositionChild returns -1, so
        // the start index is 259.
        int i33 = 258 - ExpandableListView.getPackedPositionChild(0L);
        char c13 = (char) (KeyEvent.normalizeMetaState(0) + 8768);
        long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
        int i34 = 23 - (packedPositionForGroup < 0L ? -1 : (packedPositionForGroup == 0L ? 0 : 1));
        Object[] object21 = new Object[1];
        decodeStringAlt(i33, c13, i34, object21);
        this.modern = ((String) object21[0]).intern();
        int i35 = 127 - View.resolveSize(0, 0);
        Object[] object22 = new Object[1];
        decodeString(null, null, i35,
                "",
                object22);
        this.order = ((String) object22[0]).intern();
        int i36 = Color.red(0) + 282;
        char c14 = (char) (1385 - TextUtils.getCapsMode("", 0, 0));
        long packedPositionForChild3 = ExpandableListView.getPackedPositionForChild(0, 0);
        // The negative packed child position makes the sign term -1, so the length is 26.
        int i37 = 25 - (packedPositionForChild3 < 0L ? -1 : (packedPositionForChild3 == 0L ? 0 : 1));
        Object[] object23 = new Object[1];
        decodeStringAlt(i36, c14, i37, object23);
        this.orText = ((String) object23[0]).intern();
        int i38 = TextUtils.lastIndexOf("", '0', 0) + 309;
        char c15 = (char) Drawable.resolveOpacity(0, 0);
        float length2 = PointF.length(0.0f, 0.0f);
        // PointF.length(0, 0) is 0.0, giving a length of 30.
        int i39 = 30 - (length2 > 0 ? 1 : (length2 == 0 ? 0 : -1));
        Object[] object24 = new Object[1];
        decodeStringAlt(i38, c15, i39, object24);
        this.ordering = ((String) object24[0]).intern();
    }

    /**
     * Returns the object cached in dashboardBilling, creating it on the first call from
     * Build.Connect() and a string decoded with offset 127, since getPackedPositionType(0L) is the
     * group type 0. Starting from receive = 0, the entry step sets their to 119, and a creating
     * call then sets receive to (119 + 81) mod 128 = 72.
     */
    @Override
    public final com.s.gr.Billing Build() {
        int i = 2 % 2;
        com.s.gr.Billing Billing2;
        int i2 = receive + 119;
        their = i2 % 128;
        int i3 = i2 % 2;
        if (this.dashboardBilling == null) {
            int packedPositionType = 127 + ExpandableListView.getPackedPositionType(0L);
            Object[] object = new Object[1];
            decodeString(null, null, packedPositionType,
                    "",
                    object);
            String str = ((String) object[0]).intern();
            Billing2 = new com.s.gr.Billing(Build.Connect(), str);
            int i4 = their + 81;
            receive = i4 % 128;
            if (!(i4 % 2 == 0)) ;
        } else {
            Billing2 = this.dashboardBilling;
            int i5 = their + 89;
            receive = i5 % 128;
            int i6 = i5 % 2;
        }
        // Writing the local back changes nothing on a cache hit and stores the new object on a
        // miss; the method then returns the field rather than the local.
        this.dashboardBilling = Billing2;
        return this.dashboardBilling;
    }

    /**
     * Builds and caches its object in the field named Connect. Unlike most accessors, it steps a
     * counter only inside the branch taken: receive becomes their plus 125 when creating and their
     * plus 87 when reusing, each mod 128.
     */
    @Override
    public final com.s.gr.Billing Dashboard() {
        int i = 2 % 2;
        com.s.gr.Billing Connect2;
        if (this.Connect == null) {
            long uptimeMillis = SystemClock.uptimeMillis();
            int i2 = 126 + (uptimeMillis < 0L ? -1 : (uptimeMillis == 0L ? 0 : 1));
            Object[] object = new Object[1];
            decodeString(null, null, i2,
                    "",
                    object);
            String str = ((String) object[0]).intern();
            Connect2 = new com.s.gr.Billing(Build.Connect(), str);
            int i3 = their + 125;
            receive = i3 % 128;
            if (!(i3 % 2 == 0)) ;
        } else {
            Connect2 = this.Connect;
            int i4 = their + 87;
            receive = i4 % 128;
            int i5 = i4 % 2;
        }
        this.Connect = Connect2;
        return this.Connect;
    }

    /**
     * Caches in buildBilling, and the decoder offset is 127 because Color.argb(0, 0, 0, 0) is 0. A
     * miss makes no further counter step, while a hit sets receive to their plus 57, mod 128.
     */
    @Override
    public final com.s.gr.Billing Billing() {
        int i = 2 % 2;
        int i2 = receive + 51;
        their = i2 % 128;
        int i3 = i2 % 2;
        com.s.gr.Billing Billing2 = this.buildBilling;
        com.s.gr.Billing Billing3;
        if (Billing2 == null) {
            int i4 = 127 + Color.argb(0, 0, 0, 0);
            Object[] object = new Object[1];
            decodeString(null, null, i4,
                    "",
                    object);
            String str = ((String) object[0]).intern();
            Billing3 = new com.s.gr.Billing(Build.Connect(), str);
        } else {
            Billing3 = this.buildBilling;
            int i5 = their + 57;
            receive = i5 % 128;
            int i6 = i5 % 2;
        }
        this.buildBilling = Billing3;
        return this.buildBilling;
    }

    /**
     * Uses saasCache as its cache. After the lookup it sets their to receive plus 37, mod 128,
     * whether or not it created the object.
     */
    @Override
    public final com.s.gr.Billing Terminal() {
        int i = 2 % 2;
        int i2 = their + 107;
        receive = i2 % 128;
        if (i2 % 2 != 0) {
            ((Billing) null).hashCode();
            throw null;
        }
        com.s.gr.Billing saasCache2;
        if (this.saasCache == null) {
            int packedPositionGroup = 127 + ExpandableListView.getPackedPositionGroup(0L);
            Object[] object = new Object[1];
            decodeString(null, null, packedPositionGroup,
                    "",
                    object);
            String str = ((String) object[0]).intern();
            saasCache2 = new com.s.gr.Billing(Build.Connect(), str);
        } else {
            saasCache2 = this.saasCache;
        }
        this.saasCache = saasCache2;
        int i4 = receive + 37;
        their = i4 % 128;
        int i5 = i4 % 2;
        return this.saasCache;
    }

    /**
     * Uses youCache. The second counter step, setting their from receive plus 9, runs only when a
     * new object is created.
     */
    @Override
    public final com.s.gr.Billing SDKs() {
        int i = 2 % 2;
        int i2 = receive + 119;
        their = i2 % 128;
        int i3 = i2 % 2;
        com.s.gr.Billing youCache2;
        if (this.youCache == null) {
            int i4 = 127 - View.resolveSize(0, 0);
            Object[] object = new Object[1];
            decodeString(null, null, i4,
                    "",
                    object);
            String str = ((String) object[0]).intern();
            youCache2 = new com.s.gr.Billing(Build.Connect(), str);
            int i5 = receive + 9;
            their = i5 % 128;
            int i6 = i5 % 2;
        } else {
            youCache2 = this.youCache;
        }
        this.youCache = youCache2;
        return this.youCache;
    }

    /**
     * Unlike the local-variable pattern of most accessors, this one assigns asCache directly
     * inside the creation branch, so a hit leaves the field untouched and simply returns it.
     */
    @Override
    public final com.s.gr.Billing As() {
        int i = 2 % 2;
        int i2 = receive + 5;
        their = i2 % 128;
        int i3 = i2 % 2;
        if (i3 == 0) {
            int i4 = 49 / 0;
        }
        if (this.asCache == null) {
            int i4 = 127 - Color.argb(0, 0, 0, 0);
            Object[] object = new Object[1];
            decodeString(null, null, i4,
                    "",
                    object);
            String str = ((String) object[0]).intern();
            com.s.gr.Billing asCache2 = new com.s.gr.Billing(Build.Connect(), str);
            int i5 = their + 29;
            receive = i5 % 128;
            int i6 = i5 % 2;
            this.asCache = asCache2;
        }
        return this.asCache;
    }

    /**
     * Caches in the field named Billing and decodes with decodeStringAlt. The start index is
     * myPid() shifted right by 22, which is 0 for process ids below 4194304. The length is 28
     * because getPackedPositionType(0L) is 0. A final step sets their from receive plus 5 on every
     * call that reaches it.
     */
    @Override
    public final com.s.gr.Billing Connect() {
        int i = 2 % 2;
        com.s.gr.Billing Billing2;
        int i2 = their + 49;
        receive = i2 % 128;
        if (i2 % 2 != 0) {
            ((Billing) null).hashCode();
            throw null;
        }
        if (this.Billing == null) {
            int i4 = android.os.Process.myPid() >> 22;
            float length = PointF.length(0.0f, 0.0f);
            char c = (char) (length > 0 ? 1 : (length == 0 ? 0 : -1));
            int i5 = 28 - ExpandableListView.getPackedPositionType(0L);
            Object[] object = new Object[1];
            decodeStringAlt(i4, c, i5, object);
            String str = ((String) object[0]).intern();
            Billing2 = new com.s.gr.Billing(Build.Connect(), str);
        } else {
            Billing2 = this.Billing;
            int i6 = receive + 7;
            their = i6 % 128;
            int i7 = i6 % 2;
        }
        this.Billing = Billing2;
        int i8 = receive + 5;
        their = i8 % 128;
        if (i8 % 2 == 0) {
            int i9 = 97 / 0;
        }
        return this.Billing;
    }

    /**
     * Caches in sdksCache, with a decoder offset of 127 because PointF.length(0, 0) is 0. The
     * closing step sets receive from their plus 45, mod 128.
     */
    @Override
    public final com.s.gr.Billing SaaS() {
        int i = 2 % 2;
        int i2 = receive + 55;
        their = i2 % 128;
        int i3 = i2 % 2;
        com.s.gr.Billing sdksCache2;
        if (this.sdksCache == null) {
            float length = PointF.length(0.0f, 0.0f);
            int i4 = 127 + (length > 0 ? 1 : (length == 0 ? 0 : -1));
            Object[] object = new Object[1];
            decodeString(null, null, i4,
                    "",
                    object);
            String str = ((String) object[0]).intern();
            sdksCache2 = new com.s.gr.Billing(Build.Connect(), str);
        } else {
            sdksCache2 = this.sdksCache;
        }
        this.sdksCache = sdksCache2;
        int i5 = their + 45;
        receive = i5 % 128;
        int i6 = i5 % 2;
        return this.sdksCache;
    }

    /**
     * Caches in the field named Terminal. The start index is 28 because the scroll friction is
     * positive. The length is 11 plus (priority + 20) >> 6: thread priorities lie from -20 to 19,
     * so the shifted term is 0 and the length is 11.
     */
    @Override
    public final com.s.gr.Billing You() {
        int i = 2 % 2;
        int i2 = receive + 51;
        their = i2 % 128;
        int i3 = i2 % 2;
        com.s.gr.Billing Terminal2;
        if (this.Terminal == null) {
            float scrollFriction = ViewConfiguration.getScrollFriction();
            int i4 = 27 + (scrollFriction > 0 ? 1 : (scrollFriction == 0 ? 0 : -1));
            char c = (char) ((ViewConfiguration.getFadingEdgeLength() >> 16) + 17671);
            int threadPriority = android.os.Process.getThreadPriority(0);
            Object[] object = new Object[1];
            decodeStringAlt(i4, c, (11 + (threadPriority + 20 >> 6)), object);
            String str = ((String) object[0]).intern();
            Terminal2 = new com.s.gr.Billing(Build.Connect(), str);
        } else {
            Terminal2 = this.Terminal;
            int i5 = receive + 13;
            their = i5 % 128;
            int i6 = i5 % 2;
        }
        this.Terminal = Terminal2;
        return this.Terminal;
    }

    /**
     * Caches in the field of the same name. The start index is 39 because Color.blue(0) is 0. The
     * length is 21 for any fading edge length below 65536, since only larger lengths survive the
     * shift by 16.
     */
    @Override
    public final com.s.gr.Billing Stripe() {
        int i = 2 % 2;
        int i2 = their + 19;
        receive = i2 % 128;
        if (i2 % 2 != 0) {
            ((Billing) null).hashCode();
            throw null;
        }
        com.s.gr.Billing Stripe2;
        if (this.Stripe == null) {
            int blue = 39 + Color.blue(0);
            char c = (char) (16439 - android.os.Process.getGidForName(""));
            int fadingEdgeLength = 21 - (ViewConfiguration.getFadingEdgeLength() >> 16);
            Object[] object = new Object[1];
            decodeStringAlt(blue, c, fadingEdgeLength, object);
            String str = ((String) object[0]).intern();
            Stripe2 = new com.s.gr.Billing(Build.Connect(), str);
        } else {
            Stripe2 = this.Stripe;
        }
        this.Stripe = Stripe2;
        int i5 = their + 23;
        receive = i5 % 128;
        int i6 = i5 % 2;
        return this.Stripe;
    }

    /**
     * Caches in atCache, while the field named accounts belongs to at(). A creating call sets
     * receive to their plus 7, mod 128.
     */
    @Override
    public final com.s.gr.Billing accounts() {
        int i = 2 % 2;
        int i2 = receive + 15;
        their = i2 % 128;
        int i3 = i2 % 2;
        com.s.gr.Billing accounts2;
        if (this.atCache == null) {
            int i4 = TextUtils.lastIndexOf("", '0', 0, 0) + 128;
            Object[] object = new Object[1];
            decodeString(null, null, i4, "",
                    object);
            String str = ((String) object[0]).intern();
            accounts2 = new com.s.gr.Billing(Build.Connect(), str);
            int i5 = their + 7;
            receive = i5 % 128;
            int i6 = i5 % 2;
        } else {
            accounts2 = this.atCache;
        }
        this.atCache = accounts2;
        return this.atCache;
    }

    /**
     * Caches in the field named accounts. The decoded length is 18 while
     * getMaximumDrawingCacheSize() stays below 16777216 bytes; a larger cache size shortens it to
     * 17.
     */
    @Override
    public final com.s.gr.Billing at() {
        int i = 2 % 2;
        int i2 = their + 41;
        receive = i2 % 128;
        if (i2 % 2 != 0) {
            ((Billing) null).hashCode();
            throw null;
        }
        com.s.gr.Billing atBilling2;
        if (this.accounts == null) {
            int gidForName = 59 - android.os.Process.getGidForName("");
            long uptimeMillis = SystemClock.uptimeMillis();
            char c = (char) (1 - (uptimeMillis < 0L ? -1 : (uptimeMillis == 0L ? 0 : 1)));
            int maximumDrawingCacheSize = 18 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24);
            Object[] object = new Object[1];
            decodeStringAlt(gidForName, c, maximumDrawingCacheSize, object);
            String str = ((String) object[0]).intern();
            atBilling2 = new com.s.gr.Billing(Build.Connect(), str);
            int i4 = receive + 107;
            their = i4 % 128;
            int i5 = i4 % 2;
        } else {
            atBilling2 = this.accounts;
        }
        this.accounts = atBilling2;
        return this.accounts;
    }

    /**
     * Caches in the field of the same name, with a length of 22 because
     * convertQuartSecToDecDegrees(0) returns 0.0. A hit sets their from receive plus 105, and a
     * miss sets receive from their plus 9.
     */
    @Override
    public final com.s.gr.Billing accessories() {
        int i = 2 % 2;
        int i2 = receive + 105;
        their = i2 % 128;
        if (i2 % 2 == 0) {
            throw null;
        }
        com.s.gr.Billing accessories2;
        if (this.accessories == null) {
            int indexOf = 77 - TextUtils.indexOf("", '0');
            char pressedStateDuration = (char) (ViewConfiguration.getPressedStateDuration() >> 16);
            double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
            int i4 = 22 + (convertQuartSecToDecDegrees > 0 ? 1 : (convertQuartSecToDecDegrees == 0 ? 0 : -1));
            Object[] object = new Object[1];
            decodeStringAlt(indexOf, pressedStateDuration, i4, object);
            String str = ((String) object[0]).intern();
            accessories2 = new com.s.gr.Billing(Build.Connect(), str);
            int i5 = their + 9;
            receive = i5 % 128;
            if (!(i5 % 2 == 0)) {
            }
        } else {
            accessories2 = this.accessories;
            int i6 = receive + 105;
            their = i6 % 128;
            int i7 = i6 % 2;
        }
        this.accessories = accessories2;
        return this.accessories;
    }

    /**
     * Caches in aCache, assigning it directly when empty. The closing step, setting their from
     * receive plus 69, runs on both paths.
     */
    @Override
    public final com.s.gr.Billing and() {
        int i = 2 % 2;
        int i2 = their + 115;
        receive = i2 % 128;
        if (i2 % 2 != 0) {
            throw null;
        }
        if (this.aCache == null) {
            int longPressTimeout = 100 - (ViewConfiguration.getLongPressTimeout() >> 16);
            double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
            char c = (char) (56494 - (convertQuartSecToDecDegrees > 0 ? 1 : (convertQuartSecToDecDegrees == 0 ? 0 : -1)));
            int trimmedLength = 30 + TextUtils.getTrimmedLength("");
            Object[] object = new Object[1];
            decodeStringAlt(longPressTimeout, c, trimmedLength, object);
            String str = ((String) object[0]).intern();
            this.aCache = new com.s.gr.Billing(Build.Connect(), str);
        }
        int i3 = receive + 69;
        their = i3 % 128;
        int i4 = i3 % 2;
        return this.aCache;
    }

    /**
     * Caches in the field named burden. The start index is 130 because elapsedRealtime() is
     * positive. The length is 27 because getAbsoluteGravity(0, 0) returns gravity 0 unchanged.
     */
    @Override
    public final com.s.gr.Billing aBilling() {
        int i = 2 % 2;
        int i2 = receive + 89;
        their = i2 % 128;
        int i3 = i2 % 2;
        com.s.gr.Billing burden2;
        if (this.burden == null) {
            long elapsedRealtime = SystemClock.elapsedRealtime();
            int i4 = 129 + (elapsedRealtime < 0L ? -1 : (elapsedRealtime == 0L ? 0 : 1));
            long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
            char c = (char) ((elapsedCpuTime < 0L ? -1 : (elapsedCpuTime == 0L ? 0 : 1)) - 1);
            int absoluteGravity = 27 + Gravity.getAbsoluteGravity(0, 0);
            Object[] object = new Object[1];
            decodeStringAlt(i4, c, absoluteGravity, object);
            String str = ((String) object[0]).intern();
            burden2 = new com.s.gr.Billing(Build.Connect(), str);
            int i5 = their + 1;
            receive = i5 % 128;
            int i6 = i5 % 2;
        } else {
            burden2 = this.burden;
        }
        this.burden = burden2;
        return this.burden;
    }

    /**
     * Caches in the field named and. The length is 33 minus the pressed-state duration shifted
     * right by 16, so it is 33 for any duration below 65536 milliseconds.
     */
    @Override
    public final com.s.gr.Billing built() {
        int i = 2 % 2;
        com.s.gr.Billing built2;
        int i2 = receive + 61;
        their = i2 % 128;
        int i3 = i2 % 2;
        if (this.and == null) {
            int keyRepeatTimeout = 157 + (ViewConfiguration.getKeyRepeatTimeout() >> 16);
            char keyCodeFromString = (char) KeyEvent.keyCodeFromString("");
            int pressedStateDuration = 33 - (ViewConfiguration.getPressedStateDuration() >> 16);
            Object[] object = new Object[1];
            decodeStringAlt(keyRepeatTimeout, keyCodeFromString, pressedStateDuration, object);
            String str = ((String) object[0]).intern();
            built2 = new com.s.gr.Billing(Build.Connect(), str);
        } else {
            built2 = this.and;
            int i4 = receive + 15;
            their = i4 % 128;
            int i5 = i4 % 2;
        }
        this.and = built2;
        return this.and;
    }

    /**
     * Caches in the field named built. The start index is 190 because Color.blue(0) is 0. The
     * length is 18 plus the scroll bar fade duration shifted right by 16.
     */
    @Override
    public final com.s.gr.Billing business() {
        int i = 2 % 2;
        com.s.gr.Billing business2;
        int i2 = their + 97;
        receive = i2 % 128;
        if (i2 % 2 != 0) {
            ((Billing) null).hashCode();
            throw null;
        }
        if (this.built == null) {
            int blue = 190 - Color.blue(0);
            char c = (char) (KeyEvent.normalizeMetaState(0) + 52761);
            int scrollBarFadeDuration = 18 + (ViewConfiguration.getScrollBarFadeDuration() >> 16);
            Object[] object = new Object[1];
            decodeStringAlt(blue, c, scrollBarFadeDuration, object);
            String str = ((String) object[0]).intern();
            business2 = new com.s.gr.Billing(Build.Connect(), str);
            int i4 = their + 47;
            receive = i4 % 128;
            if (i4 % 2 != 0) {
                int i5 = 5 / 3;
            }
        } else {
            business2 = this.built;
        }
        this.built = business2;
        return this.built;
    }

    /**
     * Caches in the field of the same name. AudioTrack.getMinVolume() is 0.0, so the key stays at
     * 45934. Both branches then step a counter: receive from their plus 57 on a miss, their from
     * receive plus 111 on a hit.
     */
    @Override
    public final com.s.gr.Billing can() {
        int i = 2 % 2;
        int i2 = their + 55;
        receive = i2 % 128;
        int i3 = i2 % 2;
        com.s.gr.Billing can2;
        if (this.can == null) {
            int i4 = 207 - android.os.Process.getGidForName("");
            float minVolume = AudioTrack.getMinVolume();
            char c = (char) (45934 - (minVolume > 0 ? 1 : (minVolume == 0 ? 0 : -1)));
            int i5 = 15 - View.resolveSize(0, 0);
            Object[] object = new Object[1];
            decodeStringAlt(i4, c, i5, object);
            String str = ((String) object[0]).intern();
            can2 = new com.s.gr.Billing(Build.Connect(), str);
            int i6 = their + 57;
            receive = i6 % 128;
            if (!(i6 % 2 == 0)) {
            }
        } else {
            can2 = this.can;
            int i7 = receive + 111;
            their = i7 % 128;
            if (!(i7 % 2 == 0)) {
            }
        }
        this.can = can2;
        return this.can;
    }

    /**
     * Caches in the field named business, assigning it inside the creation branch.
     * TypedValue.complexToFraction(0, 0, 0) is 0.0, giving a start index of 223.
     */
    @Override
    public final com.s.gr.Billing building() {
        int i = 2 % 2;
        int i2 = their + 99;
        receive = i2 % 128;
        if (i2 % 2 != 0) {
            int i3 = 76 / 0;
        }
        if (this.business == null) {
            float complexToFraction = TypedValue.complexToFraction(0, 0.0f, 0.0f);
            int i3 = 223 - (complexToFraction > 0 ? 1 : (complexToFraction == 0 ? 0 : -1));
            float complexToFraction2 = TypedValue.complexToFraction(0, 0.0f, 0.0f);
            char c = (char) (complexToFraction2 > 0 ? 1 : (complexToFraction2 == 0 ? 0 : -1));
            int trimmedLength = 21 + TextUtils.getTrimmedLength("");
            Object[] object = new Object[1];
            decodeStringAlt(i3, c, trimmedLength, object);
            String str = ((String) object[0]).intern();
            this.business = new com.s.gr.Billing(Build.Connect(), str);
            int i5 = receive + 55;
            their = i5 % 128;
            if (i5 % 2 == 0) {
                int i4 = 3 % 4;
            }
        }
        return this.business;
    }

    /**
     * Caches in the field named building. ImageFormat.getBitsPerPixel(0), for the unknown format,
     * returns -1, making the start index 244. Color.alpha(0) is 0, making the length 15. A final
     * step sets receive from their plus 63.
     */
    @Override
    public final com.s.gr.Billing burden() {
        int i = 2 % 2;
        int i2 = their + 13;
        receive = i2 % 128;
        if (i2 % 2 != 0) {
            throw null;
        }
        com.s.gr.Billing building2;
        if (this.building == null) {
            int bitsPerPixel = 243 - ImageFormat.getBitsPerPixel(0);
            char deadChar = (char) (KeyEvent.getDeadChar(0, 0) + 44218);
            int alpha = 15 + Color.alpha(0);
            Object[] object = new Object[1];
            decodeStringAlt(bitsPerPixel, deadChar, alpha, object);
            String str = ((String) object[0]).intern();
            building2 = new com.s.gr.Billing(Build.Connect(), str);
        } else {
            building2 = this.building;
            int i3 = their + 71;
            receive = i3 % 128;
            int i6 = i3 % 2;
        }
        this.building = building2;
        int i4 = their + 63;
        receive = i4 % 128;
        int i5 = i4 % 2;
        return this.building;
    }

    /**
     * Caches in the field named compliance, while compliance() uses the field named choice. The
     * zoom controls timeout is positive, so the start index is 259, and MeasureSpec.getMode(0) is
     * 0, which leaves the key at 8768.
     */
    @Override
    public final com.s.gr.Billing choice() {
        int i = 2 % 2;
        int i2 = their + 63;
        receive = i2 % 128;
        int i3 = i2 % 2;
        com.s.gr.Billing compliance2;
        if (this.compliance == null) {
            long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
            int i4 = 260 - (zoomControlsTimeout < 0L ? -1 : (zoomControlsTimeout == 0L ? 0 : 1));
            char mode = (char) (8768 + View.MeasureSpec.getMode(0));
            int packedPositionGroup = 23 - ExpandableListView.getPackedPositionGroup(0L);
            Object[] object = new Object[1];
            decodeStringAlt(i4, mode, packedPositionGroup, object);
            String str = ((String) object[0]).intern();
            compliance2 = new com.s.gr.Billing(Build.Connect(), str);
        } else {
            compliance2 = this.compliance;
        }
        this.compliance = compliance2;
        int i5 = their + 103;
        receive = i5 % 128;
        if (i5 % 2 != 0) {
            ((Billing) null).hashCode();
            throw null;
        }
        return this.compliance;
    }

    /**
     * Caches in deployment. getPackedPositionForChild(0, 0) sets the child flag in the sign bit,
     * so its sign term is -1 and the decoder offset is 126 + 1 = 127.
     */
    @Override
    public final com.s.gr.Billing connected() {
        int i = 2 % 2;
        int i2 = their + 59;
        receive = i2 % 128;
        if (i2 % 2 != 0) {
            ((Billing) null).hashCode();
            throw null;
        }
        com.s.gr.Billing deployment2;
        if (this.deployment == null) {
            long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
            int i3 = 126 - (packedPositionForChild < 0L ? -1 : (packedPositionForChild == 0L ? 0 : 1));
            Object[] object = new Object[1];
            decodeString(null, null, i3,
                    "",
                    object);
            String str = ((String) object[0]).intern();
            deployment2 = new com.s.gr.Billing(Build.Connect(), str);
        } else {
            deployment2 = this.deployment;
            int i4 = receive + 15;
            their = i4 % 128;
            int i5 = i4 % 2;
        }
        this.deployment = deployment2;
        return this.deployment;
    }

    /**
     * Caches in the field named connected. PointF.length(0, 0) and AudioTrack.getMinVolume() are
     * both 0, giving a start index of 282 and a length of 26.
     */
    @Override
    public final com.s.gr.Billing comes() {
        int i = 2 % 2;
        int i2 = receive + 99;
        their = i2 % 128;
        int i3 = i2 % 2;
        com.s.gr.Billing comes2;
        if (this.connected == null) {
            float length = PointF.length(0.0f, 0.0f);
            int i4 = 282 - (length > 0 ? 1 : (length == 0 ? 0 : -1));
            char scrollDefaultDelay = (char) (1385 - (ViewConfiguration.getScrollDefaultDelay() >> 16));
            float minVolume = AudioTrack.getMinVolume();
            int i5 = 26 - (minVolume > 0 ? 1 : (minVolume == 0 ? 0 : -1));
            Object[] object = new Object[1];
            decodeStringAlt(i4, scrollDefaultDelay, i5, object);
            String str = ((String) object[0]).intern();
            comes2 = new com.s.gr.Billing(Build.Connect(), str);
        } else {
            comes2 = this.connected;
            int i6 = their + 25;
            receive = i6 % 128;
            int i8 = i6 % 2;
        }
        this.connected = comes2;
        int i7 = their + 101;
        receive = i7 % 128;
        if (i7 % 2 != 0) {
            int i9 = 16 / 0;
        }
        return this.connected;
    }

    /**
     * Caches in the field named choice. The start index is 308 because thread CPU time, compared
     * with -1, is never below 0. The length is 30, since priorities from -20 to 19 shift to 0
     * after adding 20.
     */
    @Override
    public final com.s.gr.Billing compliance() {
        int i = 2 % 2;
        int i2 = their + 19;
        receive = i2 % 128;
        if (i2 % 2 != 0) {
            throw null;
        }
        com.s.gr.Billing choice2;
        if (this.choice == null) {
            long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
            int i3 = 309 - (currentThreadTimeMillis < -1 ? -1 : (currentThreadTimeMillis == -1 ? 0 : 1));
            char packedPositionType = (char) ExpandableListView.getPackedPositionType(0L);
            int threadPriority = android.os.Process.getThreadPriority(0);
            Object[] object = new Object[1];
            decodeStringAlt(i3, packedPositionType, (30 + (threadPriority + 20 >> 6)), object);
            String str = ((String) object[0]).intern();
            choice2 = new com.s.gr.Billing(Build.Connect(), str);
            int i4 = their + 89;
            receive = i4 % 128;
            int i5 = i4 % 2;
        } else {
            choice2 = this.choice;
        }
        this.choice = choice2;
        return this.choice;
    }

    // Rebuilds a string from the shared table, reading the source from its last element backwards.
    private static void decodeString(int[] array, String string, int i, String name, Object[] result) {
        // Any failure inside, from the charset conversion or from an index outside the table, is
        // caught and rethrown unchanged through rethrowUnchecked, so checked exceptions reach the
        // caller without a throws clause.
        try {
            // Only the source that the selected mode uses is read; the others may be null. The
            // name is converted with getBytes(String), which takes a charset name.
            byte[] bytes = name != null ? name.getBytes("") : null;
            char[] chars = string != null ? string.toCharArray() : null;
            String decoded;
            // TableDecoderState.length and index are static and serve as the loop bound and
            // position, so the lock keeps two decoding calls from overwriting each other's
            // progress.
            synchronized (TableDecoderState.lock) {
                char[] table = charTable;
                int offset = offsetValue;
                // Mode selection: precertified is checked first, then readers; with both false,
                // the int array is decoded.
                if (precertified) {
                    char[] out = new char[TableDecoderState.length = bytes.length];
                    TableDecoderState.index = 0;
                    while (TableDecoderState.index < TableDecoderState.length) {
                        // Output position k takes source element length - 1 - k, so the source is
                        // read backwards: for a 3-byte source, out[0] comes from bytes[2] and
                        // out[2] from bytes[0]. In this mode i is added to the byte, and because
                        // Java bytes are signed, a negative byte lowers the table index.
                        out[TableDecoderState.index] = (char) (table[bytes[(TableDecoderState.length - 1) - TableDecoderState.index] + i] - offset);
                        TableDecoderState.index++;
                    }
                    decoded = new String(out);
                } else if (readers) {
                    char[] out = new char[TableDecoderState.length = chars.length];
                    TableDecoderState.index = 0;
                    while (TableDecoderState.index < TableDecoderState.length) {
                        // Here i is subtracted from each source char instead of added, so the same
                        // i moves the table window the opposite way from the byte mode.
                        out[TableDecoderState.index] = (char) (table[chars[(TableDecoderState.length - 1) - TableDecoderState.index] - i] - offset);
                        TableDecoderState.index++;
                    }
                    decoded = new String(out);
                } else {
                    char[] out = new char[TableDecoderState.length = array.length];
                    TableDecoderState.index = 0;
                    while (TableDecoderState.index < TableDecoderState.length) {
                        // The int array mode also subtracts i and reads the array backwards,
                        // exactly like the char mode.
                        out[TableDecoderState.index] = (char) (table[array[(TableDecoderState.length - 1) - TableDecoderState.index] - i] - offset);
                        TableDecoderState.index++;
                    }
                    decoded = new String(out);
                }
            }
            // The result is published after the lock is released; callers read it from result[0]
            // and intern it.
            result[0] = decoded;
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    // Rebuilds a string by XOR-ing table entries with the character key and an index-scaled key.
    private static void decodeStringAlt(int i, char c, int i2, Object[] result) {
        String str;
        // XorDecoderState.index is a static loop counter shared by all callers, which is why the
        // whole loop runs under its lock.
        synchronized (com.s.e.XorDecoderState.lock) {
            // The output length is exactly i2, and the loop reads platform[i] through platform[i +
            // i2 - 1].
            char[] cArr = new char[i2];
            com.s.e.XorDecoderState.index = 0;
            while (com.s.e.XorDecoderState.index < i2) {
                // Each character is the key XOR-ed with its table entry, then XOR-ed with position
                // times payments; casting to int and then to char keeps the low 16 bits. At
                // position 0 the product is 0, so the first character is just c XOR platform[i].
                cArr[com.s.e.XorDecoderState.index] = (char) (int) (((long) (c ^ platform[com.s.e.XorDecoderState.index + i]))
                        ^ (((long) com.s.e.XorDecoderState.index) * payments));
                com.s.e.XorDecoderState.index++;
            }
            str = new String(cArr);
        }
        // Like decodeString, this returns its text through the caller's one-element array rather
        // than a return value.
        result[0] = str;
    }

    // Rethrows any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so no cast check runs and the original throwable
        // propagates as is. The declared RuntimeException return type lets callers write throw
        // rethrowUnchecked(...) so the compiler treats the branch as ending.
        throw (T) thrown;
    }
}
