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

    public ProprietaryTemplateAdapter(NestedParser applicationAdapter) {
        super(applicationAdapter);
    }

    @Override
    public final Object parseContent(byte[] data) {
        
        // Parses only these seven tags from the template; any other tag in the data is not
        // returned.
        List<Tlv> fciTlvs = TlvParser.parseTags(data, com.talrolio.mpos.sdk.core.emv.tlv.Billing.APPLICATION_LABEL.Dashboard(), com.talrolio.mpos.sdk.core.emv.tlv.Billing.APPLICATION_PRIORITY_INDICATOR.Dashboard(), com.talrolio.mpos.sdk.core.emv.tlv.Billing.PROCESSING_OPTIONS_DATA_OBJECT_LIST_PDOL.Dashboard(), com.talrolio.mpos.sdk.core.emv.tlv.Billing.LANGUAGE_PREFERENCE.Dashboard(), com.talrolio.mpos.sdk.core.emv.tlv.Billing.ISSUER_CODE_TABLE_INDEX.Dashboard(), com.talrolio.mpos.sdk.core.emv.tlv.Billing.APPLICATION_PREFERRED_NAME.Dashboard(), com.talrolio.mpos.sdk.core.emv.tlv.Billing.FILE_CONTROL_INFORMATION_FCI_ISSUER_DISCRETIONARY_DATA.Dashboard());


        // Each value is looked up by its own tag, so the order of tags in the list does not
        // matter.
        Tlv applicationData = findTlv(fciTlvs, com.talrolio.mpos.sdk.core.emv.tlv.Billing.APPLICATION_LABEL.Dashboard());
        Tlv applicationPriorityIndicatorData = findTlv(fciTlvs, com.talrolio.mpos.sdk.core.emv.tlv.Billing.APPLICATION_PRIORITY_INDICATOR.Dashboard());
        Tlv pdolData = findTlv(fciTlvs, com.talrolio.mpos.sdk.core.emv.tlv.Billing.PROCESSING_OPTIONS_DATA_OBJECT_LIST_PDOL.Dashboard());
        Tlv languagePreferenceData = findTlv(fciTlvs, com.talrolio.mpos.sdk.core.emv.tlv.Billing.LANGUAGE_PREFERENCE.Dashboard());
        Tlv issuerCodeTableIndexData = findTlv(fciTlvs, com.talrolio.mpos.sdk.core.emv.tlv.Billing.ISSUER_CODE_TABLE_INDEX.Dashboard());
        Tlv applicationPreferredNameData = findTlv(fciTlvs, com.talrolio.mpos.sdk.core.emv.tlv.Billing.APPLICATION_PREFERRED_NAME.Dashboard());


        Tlv fciIssuerDiscretionaryDataTlv = findTlv(fciTlvs, com.talrolio.mpos.sdk.core.emv.tlv.Billing.FILE_CONTROL_INFORMATION_FCI_ISSUER_DISCRETIONARY_DATA.Dashboard());
        // Nested parsing runs only when the discretionary data has content; otherwise the field
        // stays null.
        byte[] fciIssuerDiscretionaryDataBytes = fciIssuerDiscretionaryDataTlv.getContent();
        Object fciIssuerDiscretionaryData = fciIssuerDiscretionaryDataBytes != null ? 
                parseNested(fciIssuerDiscretionaryDataBytes) : null;

        // The nested parser must return an FciIssuerDataSelect, or this cast throws
        // ClassCastException.
        return new ProprietaryTemplateDataSelect(
                new CardApplication(applicationData, applicationPriorityIndicatorData),
                pdolData,
                languagePreferenceData,
                issuerCodeTableIndexData,
                applicationPreferredNameData,
                (FciIssuerDataSelect) fciIssuerDiscretionaryData);
    }
}
