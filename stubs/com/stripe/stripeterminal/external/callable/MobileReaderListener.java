// Stand-in for the payment SDK (not served here); see Terminal.java.
package com.stripe.stripeterminal.external.callable;

import com.stripe.stripeterminal.external.models.BatteryStatus;
import com.stripe.stripeterminal.external.models.DisconnectReason;
import com.stripe.stripeterminal.external.models.ReaderDisplayMessage;
import com.stripe.stripeterminal.external.models.ReaderEvent;
import com.stripe.stripeterminal.external.models.ReaderInputOptions;
import com.stripe.stripeterminal.external.models.ReaderSoftwareUpdate;
import com.stripe.stripeterminal.external.models.TerminalException;

/**
 * Nothing in these stubs calls these methods, since the Bluetooth configuration drops its
 * listener; the SDK calls them while a Bluetooth reader is connected.
 */
public interface MobileReaderListener {
    void onStartInstallingUpdate(ReaderSoftwareUpdate update, Cancelable cancelable);
    void onReportReaderSoftwareUpdateProgress(float progress);
    void onFinishInstallingUpdate(ReaderSoftwareUpdate update, TerminalException e);
    void onRequestReaderInput(ReaderInputOptions options);
    void onRequestReaderDisplayMessage(ReaderDisplayMessage message);
    void onReportAvailableUpdate(ReaderSoftwareUpdate update);
    void onReportReaderEvent(ReaderEvent event);
    void onReportLowBatteryWarning();
    void onBatteryLevelUpdate(float batteryLevel, BatteryStatus status, boolean isCharging);
    void onDisconnect(DisconnectReason reason);
}
