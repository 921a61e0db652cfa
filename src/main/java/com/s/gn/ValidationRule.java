package com.s.gn;

import com.s.emv.PaymentData;

/** A rule on a set of tags: it fills in what is missing, or throws IllegalArgumentException. */
public interface ValidationRule {
    void validate(PaymentData emv);
}
