// Stand-in for the payment SDK (not served here); see Terminal.java.
package com.stripe.stripeterminal.external.models;

public enum PaymentMethodType {
    CARD_PRESENT("card_present"), INTERAC_PRESENT("interac_present"), WECHAT_PAY("wechat_pay");

    private final String typeName;

    PaymentMethodType(String typeName) {
        this.typeName = typeName;
    }

    /** The type's name in the payment service's API. */
    public String getTypeName() {
        return typeName;
    }
}
