// Stand-in for the payment SDK (not served here); see Terminal.java.
package com.stripe.stripeterminal.external.models;

public enum GiftCardOperationType { ACTIVATION, RELOAD, CASHOUT, BALANCE_CHECK }
