package com.s.assessment;

/** What a check does when it finds a violation. */
public interface FailureAction {
    void execute();
}
