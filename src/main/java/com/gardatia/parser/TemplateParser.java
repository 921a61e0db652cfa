package com.gardatia.parser;

import com.talrolio.mpos.sdk.core.emv.tlv.Tlv;

import java.util.List;

/**
 * A parser of one TLV template's value, which can hand an inner template's value to its nested
 * parser. It serves as another template parser's NestedParser.
 */
public abstract class TemplateParser implements NestedParser {

    private final NestedParser nestedParser;

    public TemplateParser() {
        this(null);
    }

    public TemplateParser(NestedParser nestedParser) {
        this.nestedParser = nestedParser;
    }

    public abstract Object parseContent(byte[] data);

    @Override
    public Object parse(byte[] data) {
        return parseContent(data);
    }

    /** The TLV of the tag in the list; an empty Tlv of the tag when it is absent. */
    protected Tlv findTlv(List<Tlv> tlvs, String tag) {
        for (Tlv tlv : tlvs) {
            if (tlv.getTag().equals(tag)) {
                return tlv;
            }
        }
        return new Tlv(tag);
    }

    protected Object parseNested(byte[] data) {
        return nestedParser.parse(data);
    }
}
