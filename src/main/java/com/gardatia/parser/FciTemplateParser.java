package com.gardatia.parser;

import com.gardatia.apdu.FciTemplate;
import com.gardatia.common.Clearable;
import com.talrolio.mpos.sdk.core.emv.tlv.EmvTag;
import com.talrolio.mpos.sdk.core.emv.tlv.Tlv;
import com.gardatia.tlv.TlvParser;

import java.util.List;

/**
 * Reads an FCI template's value: the DF name (84) and the proprietary template (A5), whose value
 * goes to the nested parser. Without an A5 value the template is null.
 */
public final class FciTemplateParser<T extends Clearable> extends TemplateParser implements Parser<T> {

    public FciTemplateParser(NestedParser proprietaryTemplateParser) {
        super(proprietaryTemplateParser);
    }

    @Override
    @SuppressWarnings("unchecked")
    public FciTemplate<T> parseContent(byte[] data) {
        String dfName = EmvTag.DEDICATED_FILE_DF_NAME.getHexTag();
        String template = EmvTag.FILE_CONTROL_INFORMATION_FCI_PROPRIETARY_TEMPLATE.getHexTag();
        List<Tlv> tlvs = TlvParser.parseTags(data, dfName, template);
        byte[] proprietary = findTlv(tlvs, template).getContent();
        return new FciTemplate<>(findTlv(tlvs, dfName), proprietary != null ? (T) parseNested(proprietary) : null);
    }

    @Override
    public FciTemplate<T> parse(byte[] data) {
        return parseContent(data);
    }
}
