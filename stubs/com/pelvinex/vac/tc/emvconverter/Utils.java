/*
 * Stand-in for the helpers of the vendor's contactless EMV kernel client (not served by any
 * registry): hex text of tags and values, and TLV encoding.
 */
package com.pelvinex.vac.tc.emvconverter;

import com.s.bytes.ByteArray;
import com.stripe.hardware.emv.TlvMap;

public final class Utils {

    private Utils() {
    }

    /** The tag as four upper-case hex digits: (short) 0x9F02 gives "9F02", 0x9C gives "009C". */
    public static String shortToString(short tag) {
        return String.format("%04X", tag & 0xFFFF);
    }

    public static String getHexString(byte[] bytes) {
        return ByteArray.fromBytes(bytes).toHex();
    }

    /** The hex text without its leading zero bytes: "009C" gives "9C". */
    public static String trimLeadingZero(String hex) {
        while (hex.length() > 2 && hex.startsWith("00")) {
            hex = hex.substring(2);
        }
        return hex;
    }

    /** The BER-TLV of the hex tag and the value. */
    public static byte[] toTlv(String tag, byte[] value) {
        return ByteArray.fromHex(TlvMap.Companion.encode(tag, value));
    }
}
