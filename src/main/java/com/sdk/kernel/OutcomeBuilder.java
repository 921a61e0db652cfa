package com.sdk.kernel;

import com.s.emv.PaymentData;

/**
 * Turns an outcome into its data: Outcome Parameter Set (DF8129), Error Indication (DF8115), the
 * discretionary data's elements and the data record (FF8105) given to it.
 */
public class OutcomeBuilder {

    private final OutcomeData outcome;
    public OutcomeData.Parameters parameters;
    private PaymentData discretionary;
    private OutcomeData.DataRecord record;

    OutcomeBuilder(OutcomeData outcome) {
        this.outcome = outcome;
        this.parameters = outcome.parameters;
    }

    public OutcomeBuilder withData(PaymentData discretionary) {
        this.discretionary = discretionary;
        return this;
    }

    public OutcomeBuilder withRecord(OutcomeData.DataRecord record) {
        this.record = record;
        return this;
    }

    public PaymentData build() {
        PaymentData data = new PaymentData();
        data.putTag(0xDF8129, parameters.encode());
        data.putTag(0xDF8115, outcome.errorIndication.encode());
        if (discretionary != null) {
            for (Integer tag : discretionary.getTags()) {
                data.add(discretionary.getElement(tag));
            }
        }
        if (record != null) {
            data.putTag(0xFF8105, record.values.toByteArray());
        }
        discretionary = null;
        record = null;
        return data;
    }
}
