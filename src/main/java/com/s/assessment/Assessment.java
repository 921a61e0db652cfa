package com.s.assessment;

/** A kernel check: its result is a Boolean (go on or stop) or an Optional outcome (empty: passed). */
public interface Assessment {
    Object performAssessment();
}
