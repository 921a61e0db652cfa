/*
 * Decodes a processing-options response. The value of the format 2 response message template is
 * found in the raw bytes, split into TLVs and wrapped in a TlvList. Error bodies become
 * GetProcessingOptionsError.
 */
package com.gardatia.gpoparser;

import com.talrolio.mpos.sdk.card.apdu.error.ApduError;
import com.talrolio.mpos.sdk.card.apdu.error.GetProcessingOptionsError;
import com.talrolio.mpos.sdk.core.emv.tlv.EmvTag;
import com.talrolio.mpos.sdk.core.emv.tlv.Tlv;
import com.gardatia.gpo.TlvList;
import com.gardatia.parser.ResponseParser;
import com.gardatia.tlv.TlvParser;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class ProcessingOptionsConnector implements ResponseParser {

    @Override
    public final Object parseContent(byte[] data) {
        byte[] templateData =
                TlvParser.findValue(data, EmvTag.RESPONSE_MESSAGE_TEMPLATE_FORMAT_2.getHexTag());
        List<Tlv> tlvs;
        // A missing template and a null parse result both fall back to an empty list. As a result,
        // parseContent always returns a TlvList, even when the response holds nothing usable.
        if (templateData == null || (tlvs = TlvParser.parseAll(templateData, false, false, 3, null)) == null) {
            tlvs = CollectionsKt.emptyList();
        }

        return new TlvList(tlvs);
    }

    @Override
    public final ApduError parseError(byte[] errorData) {
        return new GetProcessingOptionsError(errorData);
    }
}
