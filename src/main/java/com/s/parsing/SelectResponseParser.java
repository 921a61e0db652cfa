/*
 * Turns a SELECT response into SelectResponseContent by finding the FCI template value and passing
 * it to the injected parser. Error responses become a SelectApduError built from the raw bytes.
 */
package com.s.parsing;

import com.talrolio.mpos.sdk.card.apdu.error.ApduError;
import com.talrolio.mpos.sdk.card.apdu.error.SelectApduError;
import com.talrolio.mpos.sdk.core.emv.tlv.EmvTag;
import com.gardatia.apdu.FciTemplate;
import com.gardatia.parser.Parser;
import com.gardatia.parser.ResponseParser;
import com.gardatia.selectresponse.SelectResponseContent;
import com.s.model.IssuerDiscretionaryData;
import com.gardatia.tlv.TlvParser;

public final class SelectResponseParser implements ResponseParser {
    private final Parser<IssuerDiscretionaryData> fciParser;

    public SelectResponseParser(Parser<IssuerDiscretionaryData> dataParser) {
        this.fciParser = dataParser;
    }

    @Override
    public final Object parseContent(byte[] bytes) {
        byte[] fciBytes = TlvParser.findValue(bytes, EmvTag.FILE_CONTROL_INFORMATION_FCI_TEMPLATE.getHexTag());
        // A response without an FCI template still gives a SelectResponseContent, holding null
        // instead of failing.
        FciTemplate fciData = fciBytes != null ? this.fciParser.parse(fciBytes) : null;
        return new SelectResponseContent(fciData);
    }

    @Override
    public final ApduError parseError(byte[] bytes) {
        return new SelectApduError(bytes);
    }
}
