/*
 * Parses a directory of application templates into DirectoryEntry objects wrapped in an
 * FciIssuerDataPpse. Each template gives an ADF name, label, priority, kernel id, extended
 * selection TLV and a zero-based index, and a priority without content is replaced by a fallback
 * TLV. A separate static helper keeps the process uid and reads it again only periodically.
 */
package com.s.parsing;

import com.talrolio.mpos.sdk.core.emv.tlv.EmvTag;
import com.talrolio.mpos.sdk.core.emv.tlv.Tlv;
import com.gardatia.parser.TemplateParser;
import com.gardatia.apdu.CardApplication;
import com.gardatia.apdu.FciIssuerDataPpse;
import com.gardatia.apdu.DirectoryEntry;
import com.gardatia.tlv.TlvParser;
import com.s.bytes.ByteArray;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.ArraysKt;

public final class ApplicationDirectoryParser extends TemplateParser {
    public static int cachedUid;
    public static int uidCallCount;
    private final String emptyLabel = "";
    private final int templateOffset = 2;
    /**
     * Fallback priority for templates whose priority TLV has null content.
     */
    private final Tlv defaultPriority = new Tlv(EmvTag.APPLICATION_PRIORITY_INDICATOR.getHexTag(), ByteArray.fromHex(this.emptyLabel));

    @Override
    public final Object parseContent(byte[] bytes) {
        List<DirectoryEntry> entries = new ArrayList<>();
        parseTemplates(bytes, entries, 0);
        return new FciIssuerDataPpse(entries);
    }

    private final void parseTemplates(byte[] bytes, List<DirectoryEntry> entries, int index) {
        while (true) {
            // Searches the remaining buffer for the next application template, and parsing ends
            // when none is found.
            byte[] template = TlvParser.findValue(bytes, EmvTag.APPLICATION_TEMPLATE.getHexTag());
            if (template == null) {
                return;
            }
            List<Tlv> tlvs = TlvParser.parse(template, EmvTag.APPLICATION_DEDICATED_FILE_ADF_NAME.getHexTag(), EmvTag.APPLICATION_LABEL.getHexTag(), EmvTag.APPLICATION_PRIORITY_INDICATOR.getHexTag(), EmvTag.KERNEL_ID.getHexTag(), EmvTag.EXTENDED_SELECTION.getHexTag());
            Tlv adfName = findTlv(tlvs, EmvTag.APPLICATION_DEDICATED_FILE_ADF_NAME.getHexTag());
            Tlv label = findTlv(tlvs, EmvTag.APPLICATION_LABEL.getHexTag());
            Tlv priority = findTlv(tlvs, EmvTag.APPLICATION_PRIORITY_INDICATOR.getHexTag());
            if (priority.getContent() == null) {
                priority = this.defaultPriority;
            }
            CardApplication cardApplication = new CardApplication(label, priority);
            entries.add(new DirectoryEntry(adfName, cardApplication, findTlv(tlvs, EmvTag.KERNEL_ID.getHexTag()), findTlv(tlvs, EmvTag.EXTENDED_SELECTION.getHexTag()), index));
            // continues while more data follows this template
            if (!(bytes.length > template.length + this.templateOffset)) {
                break;
            }
            bytes = ArraysKt.copyOfRange(bytes, template.length + this.templateOffset, bytes.length);
            // Each later template gets the next index, so entries are numbered 0, 1, 2 in the
            // order they are read.
            index++;
        }
    }

    // refreshes the cached uid once every 5402480 calls
    public static int nextUid() {
        // Call counts 0, 5402480, 10804960 and so on read myUid again, and all other calls return
        // the cached value.
        int position = uidCallCount % 5402480;
        uidCallCount++;
        if (position != 0) {
            return cachedUid;
        }
        cachedUid = android.os.Process.myUid();
        return cachedUid;
    }
}
