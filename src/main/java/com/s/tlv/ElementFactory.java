/*
 * Maps a tag number to the class that reads its value. TlvParser.parseList calls create for each
 * element it decodes, passing the tag as one int built from all its bytes; for example, bytes 9F
 * 34 become 0x9F34, which matches the CvmResults case. A tag with no case here falls back to a
 * plain TlvElement, so an unknown tag is kept and never rejected.
 */
package com.s.tlv;

import com.s.data.ApplicationUsageControl;
import com.s.data.TerminalType;
import com.s.data.AdditionalTerminalCapabilities;
import com.s.emv.TlvElement;
import com.s.emv.TransactionTypeChecker;
import com.zaldanix.model.FlagData;
import com.zalratec.tags.AmountAuthorised;
import com.zalratec.tags.CvmList;
import com.zalratec.tags.CvmResults;
import com.zaldanix.model.TagList;

/** Makes the element for a tag: the typed element where the tag has one, else a plain TlvElement. */
public final class ElementFactory {

    private ElementFactory() {
    }

    /**
     * Cases compare the whole tag value, so a one-byte tag such as 0x82 never collides with a
     * two-byte tag that starts with the same byte.
     */
    public static TlvElement create(int tag, byte[] value) {
        switch (tag) {
            case 0x8E:
                return new CvmList(tag, value);
            case 0x9F34:
                return new CvmResults(tag, value);
            case 0x9F02:
                return new AmountAuthorised(tag, value);
            case 0x95:
                return new VerificationResults(tag, value);
            case 0x82:
                return new InterchangeProfile(tag, value);
            case 0xDF811B:
                return new KernelConfiguration(tag, value);
            case 0x9C:
                return new TransactionTypeChecker(tag, value);
            case 0x9F07:
                return new ApplicationUsageControl(tag, value);
            case 0x9F35:
                return new TerminalType(tag, value);
            case 0x9F40:
                return new AdditionalTerminalCapabilities(tag, value);
            case 0x9F33:
                return new com.sdk.tlv.CapabilitiesTlv(tag, value);
            case 0x9F5D:
            // Both tags share the FlagData reader.
            case 0xFF000013:
                return new FlagData(tag, value);
            case 0x9F4A:
                return new TagList(tag, value);
            default:
                return new TlvElement(tag, value);
        }
    }
}
