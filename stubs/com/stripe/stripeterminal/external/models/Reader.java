// Stand-in for the payment SDK (not served here); see Terminal.java.
package com.stripe.stripeterminal.external.models;

public class Reader {
    private final String label;
    private final String serialNumber;
    private final DeviceType deviceType;
    private final String softwareVersion;
    private final Float batteryLevel;
    private final Object connection;

    /**
     * batteryLevel is from 0 to 1, null when not known; connection is the link that the reader is
     * reached over (an ExternalUsbChannel for a USB reader), null when the SDK makes its own.
     */
    public Reader(String label, String serialNumber, DeviceType deviceType, String softwareVersion, Float batteryLevel,
            Object connection) {
        this.label = label;
        this.serialNumber = serialNumber;
        this.deviceType = deviceType;
        this.softwareVersion = softwareVersion;
        this.batteryLevel = batteryLevel;
        this.connection = connection;
    }

    public Reader(String label, String serialNumber) {
        this(label, serialNumber, DeviceType.UNKNOWN, null, null, null);
    }

    public String getLabel() {
        return label;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public DeviceType getDeviceType() {
        return deviceType;
    }

    public String getSoftwareVersion() {
        return softwareVersion;
    }

    public Float getBatteryLevel() {
        return batteryLevel;
    }

    public Object getConnection() {
        return connection;
    }
}
