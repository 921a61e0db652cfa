// Stand-in for the payment SDK (not served here); see Terminal.java.
package com.stripe.stripeterminal.external.models;

public enum TerminalErrorCode { CONNECTION_TOKEN_PROVIDER_ERROR, BLUETOOTH_DISABLED, INVALID_CLIENT_SECRET, PAYMENT_INTENT_ALREADY_SUCCEEDED }
