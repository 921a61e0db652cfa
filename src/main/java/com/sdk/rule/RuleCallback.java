package com.sdk.rule;

/** What a rule reports to: the candidate is accepted (and handed on) or rejected. */
public interface RuleCallback {
    void reject();

    void accept(Object result);
}
