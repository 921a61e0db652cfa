// Stand-in for the payment SDK (not served here); see Terminal.java.
package com.stripe.stripeterminal.external.models;

/** How the app asks the Tap to Pay screens to look. */
public class TapToPayUxConfiguration {
}
