package com.talrolio.mpos.sdk.transaction.outcome;

/** A message that the host is asked to show the cardholder. */
public enum UiRequest {
    PRESENT_CARD
}
