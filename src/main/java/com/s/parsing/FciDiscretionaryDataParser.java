/*
 * Finds the FCI issuer discretionary data TLV and passes its content to the nested parser,
 * wrapping the result in IssuerDiscretionaryData. When that TLV has no content, the wrapper holds
 * null and the nested parser is not called.
 */
package com.s.parsing;

import com.talrolio.mpos.sdk.core.emv.tlv.EmvTag;
import com.gardatia.parser.NestedParser;
import com.gardatia.parser.TemplateParser;
import com.gardatia.apdu.FciIssuerDataPpse;
import com.s.model.IssuerDiscretionaryData;
import com.gardatia.tlv.TlvParser;

public final class FciDiscretionaryDataParser extends TemplateParser {
    public FciDiscretionaryDataParser(NestedParser contentParser) {
        super(contentParser);
    }

    @Override
    public final Object parseContent(byte[] bytes) {
        byte[] content = findTlv(TlvParser.parse(bytes, EmvTag.FILE_CONTROL_INFORMATION_FCI_ISSUER_DISCRETIONARY_DATA.getHexTag()),
                EmvTag.FILE_CONTROL_INFORMATION_FCI_ISSUER_DISCRETIONARY_DATA.getHexTag()).getContent();
        // The nested result is cast to FciIssuerDataPpse, so a nested parser returning another
        // type causes a ClassCastException here.
        FciIssuerDataPpse cardApplicationDiscretionaryDataResponse = content != null
                ? (FciIssuerDataPpse) parseNested(content) : null;
        return new IssuerDiscretionaryData(cardApplicationDiscretionaryDataResponse);
    }
}
