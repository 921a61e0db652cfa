/*
 * Decodes a SELECT response. The FCI template value is located in the raw bytes and handed to the
 * injected parser. The parsed template, or null when the template is absent, is wrapped in
 * SelectResponseContent, and error bodies become SelectApduError. Static fields also keep a
 * call-counted cache of elapsed CPU time.
 */
package com.s.z;

import com.talrolio.mpos.sdk.card.apdu.error.ApduError;
import com.talrolio.mpos.sdk.card.apdu.error.SelectApduError;
import com.gardatia.apdu.FciTemplate;
import com.gardatia.apdu.ProprietaryTemplateDataSelect;
import com.gardatia.parser.Parser;
import com.gardatia.parser.ResponseParser;
import com.gardatia.selectresponse.SelectResponseContent;
import com.gardatia.tlv.TlvParser;

public final class SelectAdapter implements ResponseParser {
    public static int cachedCpuTime;
    public static int cpuTimeCalls;
    private final Parser<ProprietaryTemplateDataSelect> fciParser;

    public SelectAdapter(Parser<ProprietaryTemplateDataSelect> fciParser) {
        this.fciParser = fciParser;
    }

    @Override
    public final Object parseContent(byte[] data) {
        return this.parseFci(data);
    }

    @Override
    public final ApduError parseError(byte[] errorData) {
        return new SelectApduError(errorData);
    }

    public final SelectResponseContent parseFci(byte[] fci) {
        FciTemplate fciTemplate = null;
        byte[] fciTemplateData = TlvParser.findValue(fci, com.talrolio.mpos.sdk.core.emv.tlv.EmvTag.FILE_CONTROL_INFORMATION_FCI_TEMPLATE.getHexTag());
        
        // An absent template still yields a SelectResponseContent holding null, never a null
        // return.
        if (fciTemplateData != null) {
            fciTemplate = fciParser.parse(fciTemplateData);
        }

        return new SelectResponseContent(fciTemplate);
    }

    // Refreshes the cached CPU time once every 8281478 calls.
    public static int sampleCpuTime() {
        // As in sampleRealtime, the count is read before the increment. Call 0 refreshes the
        // cache, and the next refresh comes when the old count is again a multiple of the period.
        int remainder = cpuTimeCalls % 8281478;
        cpuTimeCalls++;
        if (remainder != 0) {
            return cachedCpuTime;
        }
        // getElapsedCpuTime returns a long of milliseconds, and the int cast keeps its low 32
        // bits.
        cachedCpuTime = (int) android.os.Process.getElapsedCpuTime();
        return cachedCpuTime;
    }
}
