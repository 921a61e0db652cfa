package com.s.parsing;

import com.talrolio.mpos.sdk.core.emv.tlv.Billing;
import com.s.apdu.ContentParser;
import com.s.apdu.TlvResponseParser;
import com.s.model.CardApplicationDiscretionaryDataResponse;
import com.s.model.IssuerDiscretionaryData;
import com.s.tlv.TlvParser;

public final class FciDiscretionaryDataParser extends TlvResponseParser {
    public FciDiscretionaryDataParser(ContentParser contentParser) {
        super(contentParser);
    }

    @Override
    public final Object parseContent(byte[] bytes) {
        byte[] content = findTlv(TlvParser.parse(bytes, Billing.FILE_CONTROL_INFORMATION_FCI_ISSUER_DISCRETIONARY_DATA.Dashboard()),
                Billing.FILE_CONTROL_INFORMATION_FCI_ISSUER_DISCRETIONARY_DATA.Dashboard()).getContent();
        CardApplicationDiscretionaryDataResponse cardApplicationDiscretionaryDataResponse = content != null
                ? (CardApplicationDiscretionaryDataResponse) parseNested(content) : null;
        return new IssuerDiscretionaryData(cardApplicationDiscretionaryDataResponse);
    }
}
