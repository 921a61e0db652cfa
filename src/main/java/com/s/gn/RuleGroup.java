/*
 * Composite rule that runs its child rules in list order on the same data, so the first exception
 * stops the rest.
 */
package com.s.gn;

import com.s.emv.PaymentData;

import java.util.ArrayList;
import java.util.List;

public class RuleGroup implements ValidationRule {
    public List<ValidationRule> rules = new ArrayList<>();

    @Override
    public final void validate(PaymentData emv) {
        rules.forEach(rule -> rule.validate(emv));
    }
}
