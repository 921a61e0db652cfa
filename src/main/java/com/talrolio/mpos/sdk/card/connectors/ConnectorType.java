package com.talrolio.mpos.sdk.card.connectors;

/** The kinds of card connector; a card reader context holds at most one of each. */
public enum ConnectorType {
}
