package com.s.assessment;

/** The condition a check branches on (for the usage checks: the transaction is domestic). */
public interface Condition {
    boolean evaluate();
}
