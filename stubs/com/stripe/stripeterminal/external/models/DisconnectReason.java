// Stand-in for the payment SDK (not served here); see Terminal.java.
package com.stripe.stripeterminal.external.models;

public enum DisconnectReason { UNKNOWN }
