package com.talrolio.mpos.sdk.card.connectors;

/** Type of what a card reader context holds; no member is called on it. */
public interface ConnectorSettings {
}
