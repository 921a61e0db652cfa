package com.s.parsing;

import com.talrolio.mpos.sdk.core.emv.tlv.Billing;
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
    private final Tlv defaultPriority = new Tlv(Billing.APPLICATION_PRIORITY_INDICATOR.Dashboard(), ByteArray.fromHex(this.emptyLabel));

    @Override
    public final Object parseContent(byte[] bytes) {
        List<DirectoryEntry> entries = new ArrayList<>();
        parseTemplates(bytes, entries, 0);
        return new FciIssuerDataPpse(entries);
    }

    private final void parseTemplates(byte[] bytes, List<DirectoryEntry> entries, int index) {
        while (true) {
            byte[] template = TlvParser.findValue(bytes, Billing.APPLICATION_TEMPLATE.Dashboard());
            if (template == null) {
                return;
            }
            List<Tlv> tlvs = TlvParser.parse(template, Billing.APPLICATION_DEDICATED_FILE_ADF_NAME.Dashboard(), Billing.APPLICATION_LABEL.Dashboard(), Billing.APPLICATION_PRIORITY_INDICATOR.Dashboard(), Billing.KERNEL_ID.Dashboard(), Billing.EXTENDED_SELECTION.Dashboard());
            Tlv adfName = findTlv(tlvs, Billing.APPLICATION_DEDICATED_FILE_ADF_NAME.Dashboard());
            Tlv label = findTlv(tlvs, Billing.APPLICATION_LABEL.Dashboard());
            Tlv priority = findTlv(tlvs, Billing.APPLICATION_PRIORITY_INDICATOR.Dashboard());
            if (priority.getContent() == null) {
                priority = this.defaultPriority;
            }
            CardApplication cardApplication = new CardApplication(label, priority);
            entries.add(new DirectoryEntry(adfName, cardApplication, findTlv(tlvs, Billing.KERNEL_ID.Dashboard()), findTlv(tlvs, Billing.EXTENDED_SELECTION.Dashboard()), index));
            // continues while more data follows this template
            if (!(bytes.length > template.length + this.templateOffset)) {
                break;
            }
            bytes = ArraysKt.copyOfRange(bytes, template.length + this.templateOffset, bytes.length);
            index++;
        }
    }

    // refreshes the cached uid once every 5402480 calls
    public static int nextUid() {
        int position = uidCallCount % 5402480;
        uidCallCount++;
        if (position != 0) {
            return cachedUid;
        }
        cachedUid = android.os.Process.myUid();
        return cachedUid;
    }
}
