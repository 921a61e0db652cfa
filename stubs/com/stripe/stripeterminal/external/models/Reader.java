// Stand-in for the payment SDK (not served here); see Terminal.java.
package com.stripe.stripeterminal.external.models;

public class Reader {
    private final String label;
    private final String serialNumber;

    public Reader(String label, String serialNumber) {
        this.label = label;
        this.serialNumber = serialNumber;
    }

    public String getLabel() {
        return label;
    }

    public String getSerialNumber() {
        return serialNumber;
    }
}
