/*
 * Decodes the proprietary template of a SELECT response's FCI. One pass pulls out seven tags. Six
 * of them stay raw TLVs and are grouped into a ProprietaryTemplateDataSelect. The seventh, issuer
 * discretionary data, goes through parseNested and is attached to the same result.
 */
package com.s.z;

import com.talrolio.mpos.sdk.core.emv.tlv.Tlv;
import com.gardatia.apdu.CardApplication;
import com.gardatia.apdu.FciIssuerDataSelect;
import com.gardatia.apdu.ProprietaryTemplateDataSelect;
import com.gardatia.parser.NestedParser;
import com.gardatia.parser.TemplateParser;
import com.gardatia.tlv.TlvParser;

import java.util.List;

public final class ProprietaryTemplateAdapter extends TemplateParser {

    /**
     * The issuer data parser is handed to the TemplateParser base rather than stored in this
     * class.
     */
    public ProprietaryTemplateAdapter(NestedParser issuerDataParser) {
        super(issuerDataParser);
    }

    @Override
    public final Object parseContent(byte[] data) {
        
        // A single parse collects all seven tags, and each findTlv below picks its own tag from
        // that list. Adding a field therefore needs its tag added to this call as well as a new
        // findTlv.
        List<Tlv> fciTlvs = TlvParser.parseTags(data, com.talrolio.mpos.sdk.core.emv.tlv.EmvTag.APPLICATION_LABEL.getHexTag(), com.talrolio.mpos.sdk.core.emv.tlv.EmvTag.APPLICATION_PRIORITY_INDICATOR.getHexTag(), com.talrolio.mpos.sdk.core.emv.tlv.EmvTag.PROCESSING_OPTIONS_DATA_OBJECT_LIST_PDOL.getHexTag(), com.talrolio.mpos.sdk.core.emv.tlv.EmvTag.LANGUAGE_PREFERENCE.getHexTag(), com.talrolio.mpos.sdk.core.emv.tlv.EmvTag.ISSUER_CODE_TABLE_INDEX.getHexTag(), com.talrolio.mpos.sdk.core.emv.tlv.EmvTag.APPLICATION_PREFERRED_NAME.getHexTag(), com.talrolio.mpos.sdk.core.emv.tlv.EmvTag.FILE_CONTROL_INFORMATION_FCI_ISSUER_DISCRETIONARY_DATA.getHexTag());


        // Label and priority indicator are combined into one CardApplication in the result. The
        // other four TLVs are passed on as they are.
        Tlv applicationLabelData = findTlv(fciTlvs, com.talrolio.mpos.sdk.core.emv.tlv.EmvTag.APPLICATION_LABEL.getHexTag());
        Tlv applicationPriorityIndicatorData = findTlv(fciTlvs, com.talrolio.mpos.sdk.core.emv.tlv.EmvTag.APPLICATION_PRIORITY_INDICATOR.getHexTag());
        Tlv pdolData = findTlv(fciTlvs, com.talrolio.mpos.sdk.core.emv.tlv.EmvTag.PROCESSING_OPTIONS_DATA_OBJECT_LIST_PDOL.getHexTag());
        Tlv languagePreferenceData = findTlv(fciTlvs, com.talrolio.mpos.sdk.core.emv.tlv.EmvTag.LANGUAGE_PREFERENCE.getHexTag());
        Tlv issuerCodeTableIndexData = findTlv(fciTlvs, com.talrolio.mpos.sdk.core.emv.tlv.EmvTag.ISSUER_CODE_TABLE_INDEX.getHexTag());
        Tlv applicationPreferredNameData = findTlv(fciTlvs, com.talrolio.mpos.sdk.core.emv.tlv.EmvTag.APPLICATION_PREFERRED_NAME.getHexTag());


        Tlv fciIssuerDiscretionaryDataTlv = findTlv(fciTlvs, com.talrolio.mpos.sdk.core.emv.tlv.EmvTag.FILE_CONTROL_INFORMATION_FCI_ISSUER_DISCRETIONARY_DATA.getHexTag());
        // getContent is called on the result of findTlv without a null check. The code therefore
        // relies on findTlv returning a Tlv object even when the tag is absent.
        byte[] fciIssuerDiscretionaryDataBytes = fciIssuerDiscretionaryDataTlv.getContent();
        // When there is no content, nested parsing is skipped and the issuer data field in the
        // result is null. The cast below accepts that null.
        Object fciIssuerDiscretionaryData = fciIssuerDiscretionaryDataBytes != null ? 
                parseNested(fciIssuerDiscretionaryDataBytes) : null;

        // The nested parser must return an FciIssuerDataSelect, or this cast throws
        // ClassCastException.
        return new ProprietaryTemplateDataSelect(
                new CardApplication(applicationLabelData, applicationPriorityIndicatorData),
                pdolData,
                languagePreferenceData,
                issuerCodeTableIndexData,
                applicationPreferredNameData,
                (FciIssuerDataSelect) fciIssuerDiscretionaryData);
    }
}
