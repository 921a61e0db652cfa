/*
 * Connects one Stripe Terminal reader, either a Bluetooth M2 picked from a dialog or the phone's
 * own Tap to Pay reader, and takes a card payment on it, reporting each outcome to a
 * ResultListener. Each connect call stores its token statically and initializes the process-wide
 * Terminal once. It then keeps a matching connected reader, or disconnects one of another mode or
 * location and retries itself, or starts discovery whose listener connects the reader found.
 * collectPayment needs a connected reader and runs retrieve, collect, then confirm, each step
 * starting from the previous one's callback. A status string, read through status(), is rewritten
 * at each step, by fail, and by the Terminal listener on the newest bridge.
 */
package com.lanviro.cashier;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import com.stripe.stripeterminal.Terminal;
import com.stripe.stripeterminal.external.callable.Callback;
import com.stripe.stripeterminal.external.callable.Cancelable;
import com.stripe.stripeterminal.external.callable.ConnectionTokenCallback;
import com.stripe.stripeterminal.external.callable.ConnectionTokenProvider;
import com.stripe.stripeterminal.external.callable.DiscoveryListener;
import com.stripe.stripeterminal.external.callable.MobileReaderListener;
import com.stripe.stripeterminal.external.callable.OfflineListener;
import com.stripe.stripeterminal.external.callable.PaymentIntentCallback;
import com.stripe.stripeterminal.external.callable.ReaderCallback;
import com.stripe.stripeterminal.external.callable.TerminalListener;
import com.stripe.stripeterminal.external.models.BatteryStatus;
import com.stripe.stripeterminal.external.models.ConnectionConfiguration;
import com.stripe.stripeterminal.external.models.ConnectionStatus;
import com.stripe.stripeterminal.external.models.ConnectionTokenException;
import com.stripe.stripeterminal.external.models.DisconnectReason;
import com.stripe.stripeterminal.external.models.DiscoveryConfiguration;
import com.stripe.stripeterminal.external.models.LocaleConfig;
import com.stripe.stripeterminal.external.models.OfflineStatus;
import com.stripe.stripeterminal.external.models.PaymentIntent;
import com.stripe.stripeterminal.external.models.PaymentStatus;
import com.stripe.stripeterminal.external.models.Reader;
import com.stripe.stripeterminal.external.models.ReaderDisplayMessage;
import com.stripe.stripeterminal.external.models.ReaderEvent;
import com.stripe.stripeterminal.external.models.ReaderInputOptions;
import com.stripe.stripeterminal.external.models.ReaderSoftwareUpdate;
import com.stripe.stripeterminal.external.models.TerminalErrorCode;
import com.stripe.stripeterminal.external.models.TerminalException;
import com.stripe.stripeterminal.log.LogLevel;

import java.lang.ref.WeakReference;
import java.util.List;

final class M2TerminalBridge {
    /**
     * Success carries a reader label, "Tap to Pay" or a payment intent id; failures come through
     * fail, which never passes a null or blank message.
     */
    interface ResultListener {
        void onSuccess(String result);
        void onFailure(String message);
    }

    private final Activity activity;
    private final ResultListener result;
    /**
     * Stored on every connect call, by whichever bridge makes it, and read later by the token
     * provider of the process's one Terminal, so it must hold a fresh token before discovery starts.
     */
    private static String currentToken;
    /**
     * The newest bridge, whose status the Terminal's listener sets. It is held weakly so that no
     * finished activity is kept.
     */
    private static WeakReference<M2TerminalBridge> current = new WeakReference<>(null);
    /**
     * Last step reached; fail resets it to this text, and the Terminal listener sets this text or
     * "Reader connected.".
     */
    private String status = "Reader not connected.";
    /**
     * "M2" or "TAP_TO_PAY", set only by this bridge's successful connects and cleared before its
     * reconnect retries. Because it starts null in each new bridge, a new bridge's first connect
     * call disconnects any reader left connected and connects again.
     */
    private String connectedMode;
    /**
     * Location of the last successful connect; a request for another location forces a disconnect
     * and a fresh connection.
     */
    private String connectedLocationId;
    /** The running M2 discovery, cancelled when no reader from it gets connected. */
    private Cancelable discovery;

    /**
     * Registering here means the Terminal listener updates only the most recently built bridge's
     * status.
     */
    M2TerminalBridge(Activity activity, ResultListener result) {
        this.activity = activity;
        this.result = result;
        current = new WeakReference<>(this);
    }

    String status() {
        return status;
    }

    /**
     * Example: an M2 connected by this bridge at location "A", called with "B". The first pass
     * disconnects, clears connectedMode and calls itself; the second pass finds no reader and
     * starts discovery. Any exception thrown here is reported through fail.
     */
    void connect(String connectionToken, String locationId) {
        // Set before initialize because the token provider built there reads this field whenever
        // the SDK asks for a token.
        currentToken = connectionToken;
        try {
            initialize(activity);
            if (Terminal.getInstance().getConnectedReader() != null
                && (!"M2".equals(connectedMode) || !locationId.equals(connectedLocationId))) {
                // The retry runs from the disconnect callback, so discovery starts only after the
                // old reader's disconnect has succeeded.
                Terminal.getInstance().disconnectReader(new Callback() {
                    @Override public void onSuccess() {
                        connectedMode = null;
                        connect(connectionToken, locationId);
                    }
                    @Override public void onFailure(TerminalException error) {
                        fail(error);
                    }
                });
                return;
            }
            // Same mode and location: the existing reader is reported again without discovery.
            if (Terminal.getInstance().getConnectedReader() != null) {
                Reader reader = Terminal.getInstance().getConnectedReader();
                status = "Connected: " + reader.getLabel();
                result.onSuccess(reader.getLabel());
                return;
            }
            status = "Looking for Stripe Reader M2…";
            // Kept so that cancelDiscovery can stop this scan when the dialog is cancelled or the
            // connection fails.
            discovery = Terminal.getInstance().discoverReaders(
                new DiscoveryConfiguration.BluetoothDiscoveryConfiguration(0, false),
                new M2DiscoveryListener(locationId),
                new Callback() {
                    @Override public void onSuccess() {}
                    // A discovery that cancelDiscovery ended has already had its request reported.
                    @Override public void onFailure(TerminalException error) {
                        if (error.getErrorCode() != TerminalErrorCode.CANCELED) fail(error);
                    }
                }
            );
        } catch (Exception error) {
            fail(error);
        }
    }

    /**
     * Same shape as connect, but the matching-reader check sits inside the connected branch and
     * the discovery handle is not kept, so cancelDiscovery cannot stop it and any discovery error,
     * a cancellation included, goes to fail.
     */
    void connectTapToPay(String connectionToken, String locationId) {
        currentToken = connectionToken;
        try {
            initialize(activity);
            if (Terminal.getInstance().getConnectedReader() != null) {
                if ("TAP_TO_PAY".equals(connectedMode) && locationId.equals(connectedLocationId)) {
                    status = "Connected: Tap to Pay";
                    result.onSuccess("Tap to Pay");
                    return;
                }
                Terminal.getInstance().disconnectReader(new Callback() {
                    @Override public void onSuccess() {
                        connectedMode = null;
                        connectTapToPay(connectionToken, locationId);
                    }
                    @Override public void onFailure(TerminalException error) {
                        fail(error);
                    }
                });
                return;
            }
            status = "Preparing Tap to Pay…";
            Terminal.getInstance().discoverReaders(
                new DiscoveryConfiguration.TapToPayDiscoveryConfiguration(false),
                new TapToPayDiscoveryListener(locationId),
                new Callback() {
                    @Override public void onSuccess() {}
                    @Override public void onFailure(TerminalException error) { fail(error); }
                }
            );
        } catch (Exception error) {
            fail(error);
        }
    }

    /**
     * Called by TapToPayDiscoveryListener; its success callback is the only place connectedMode
     * becomes "TAP_TO_PAY".
     */
    private void connectTapToPayReader(Reader reader, String locationId) {
        status = "Connecting Tap to Pay…";
        Terminal.getInstance().connectReader(
            reader,
            new ConnectionConfiguration.TapToPayConnectionConfiguration(locationId, true, null),
            new ReaderCallback() {
                @Override public void onSuccess(Reader reader) {
                    // Recording mode and location lets a later connectTapToPay with the same
                    // location report success at once.
                    connectedMode = "TAP_TO_PAY";
                    connectedLocationId = locationId;
                    status = "Connected: Tap to Pay";
                    result.onSuccess("Tap to Pay");
                }
                @Override public void onFailure(TerminalException error) { fail(error); }
            }
        );
    }

    /**
     * The precondition exception is caught below and passed to fail, so the listener gets its
     * message and status becomes "Reader not connected.".
     */
    void collectPayment(String clientSecret) {
        try {
            if (!Terminal.isInitialized() || Terminal.getInstance().getConnectedReader() == null) {
                throw new IllegalStateException("Connect a Stripe reader before collecting a payment.");
            }
            status = "Preparing card payment…";
            Terminal.getInstance().retrievePaymentIntent(clientSecret, new PaymentIntentCallback() {
                @Override public void onSuccess(PaymentIntent paymentIntent) {
                    // Compares the status as text ignoring case, so an intent that already
                    // succeeded is reported with its id instead of being collected again; a null
                    // status becomes "null" and goes on to collection.
                    if ("succeeded".equalsIgnoreCase(String.valueOf(paymentIntent.getStatus()))) {
                        status = "Payment approved.";
                        result.onSuccess(paymentIntent.getId());
                        return;
                    }
                    status = "Present, insert, or swipe card.";
                    // The first failure anywhere in this chain goes to fail and ends it.
                    Terminal.getInstance().collectPaymentMethod(paymentIntent, new PaymentIntentCallback() {
                        @Override public void onSuccess(PaymentIntent collectedIntent) {
                            status = "Processing card payment…";
                            // Confirmation gets the intent returned by collection, not the one
                            // retrieved above.
                            Terminal.getInstance().confirmPaymentIntent(collectedIntent, new PaymentIntentCallback() {
                                @Override public void onSuccess(PaymentIntent confirmedIntent) {
                                    status = "Payment approved.";
                                    result.onSuccess(confirmedIntent.getId());
                                }
                                @Override public void onFailure(TerminalException error) { fail(error); }
                            });
                        }
                        @Override public void onFailure(TerminalException error) { fail(error); }
                    });
                }
                @Override public void onFailure(TerminalException error) { fail(error); }
            });
        } catch (Exception error) {
            fail(error);
        }
    }

    /**
     * Terminal is set up once per process. The token provider and listener built here hold no
     * bridge, so they serve every bridge through the static currentToken and current.
     */
    private static void initialize(Context context) throws TerminalException {
        // Later calls return here, so the token provider and listener built on the first call
        // serve the whole process.
        if (Terminal.isInitialized()) return;

        Terminal.init(
            context.getApplicationContext(),
            LogLevel.INFO,
            new ConnectionTokenProvider() {
                @Override public void fetchConnectionToken(ConnectionTokenCallback callback) {
                    // Read on each token request, so it returns the token of the newest connect or
                    // connectTapToPay call; a null or blank token fails the request with a
                    // ConnectionTokenException.
                    if (currentToken == null || currentToken.trim().isEmpty()) {
                        callback.onFailure(new ConnectionTokenException("A new secure reader token is required."));
                    } else {
                        callback.onSuccess(currentToken);
                    }
                }
            },
            new TerminalListener() {
                @Override public void onConnectionStatusChange(ConnectionStatus status) {
                    // If the newest bridge has been collected, the update is dropped; older
                    // bridges never receive it.
                    M2TerminalBridge bridge = current.get();
                    if (bridge != null) bridge.status = status == ConnectionStatus.CONNECTED
                        ? "Reader connected."
                        : "Reader not connected.";
                }

                // Payment and offline events are ignored; other status text comes from the
                // bridge's own callbacks.
                @Override public void onPaymentStatusChange(PaymentStatus status) {}
            },
            new OfflineListener() {
                @Override public void onOfflineStatusChange(OfflineStatus status) {}
                @Override public void onPaymentIntentForwarded(PaymentIntent paymentIntent, TerminalException error) {}
                @Override public void onForwardingFailure(TerminalException error) {}
            },
            new LocaleConfig.HardcodedLocale.Builder("en-US").build()
        );
    }

    /**
     * Passed only as the discovery listener; its MobileReaderListener methods do nothing except
     * onDisconnect, and a connected reader's events go to M2MobileReaderListener instead.
     */
    private final class M2DiscoveryListener implements DiscoveryListener, MobileReaderListener {
        private final String locationId;

        /**
         * Set on the first non-empty reader list, so the dialog opens once per discovery and
         * readers found later are not offered.
         */
        private boolean readerShown;

        M2DiscoveryListener(String locationId) {
            this.locationId = locationId;
        }

        @Override public void onUpdateDiscoveredReaders(List<Reader> readers) {
            if (!readerShown && !readers.isEmpty()) {
                readerShown = true;
                chooseReader(readers, locationId);
            }
        }

        @Override public void onStartInstallingUpdate(ReaderSoftwareUpdate update, Cancelable cancelable) {}
        @Override public void onReportReaderSoftwareUpdateProgress(float progress) {}
        @Override public void onFinishInstallingUpdate(ReaderSoftwareUpdate update, TerminalException error) {}
        @Override public void onRequestReaderInput(ReaderInputOptions options) {}
        @Override public void onRequestReaderDisplayMessage(ReaderDisplayMessage message) {}
        @Override public void onReportAvailableUpdate(ReaderSoftwareUpdate update) {}
        @Override public void onReportReaderEvent(ReaderEvent event) {}
        @Override public void onReportLowBatteryWarning() {}
        @Override public void onBatteryLevelUpdate(float batteryLevel, BatteryStatus status, boolean charging) {}
        @Override public void onDisconnect(DisconnectReason reason) {
            M2TerminalBridge.this.status = "Reader disconnected.";
        }
    }

    /**
     * Connects the first reader of the first non-empty list and ignores later updates, offering no
     * choice.
     */
    private final class TapToPayDiscoveryListener implements DiscoveryListener {
        private final String locationId;

        private boolean readerShown;

        TapToPayDiscoveryListener(String locationId) {
            this.locationId = locationId;
        }

        @Override public void onUpdateDiscoveredReaders(List<Reader> readers) {
            if (!readerShown && !readers.isEmpty()) {
                readerShown = true;
                connectTapToPayReader(readers.get(0), locationId);
            }
        }
    }

    /**
     * Given to each M2 connection; it shows software-update progress in status and reports a
     * failed update install through fail.
     */
    private final class M2MobileReaderListener implements MobileReaderListener {
        @Override public void onStartInstallingUpdate(ReaderSoftwareUpdate update, Cancelable cancelable) {
            status = "Updating reader software…";
        }
        @Override public void onReportReaderSoftwareUpdateProgress(float progress) {
            status = "Updating reader software…";
        }
        @Override public void onFinishInstallingUpdate(ReaderSoftwareUpdate update, TerminalException error) {
            // A null error means the install finished without error, and nothing is reported.
            if (error != null) fail(error);
        }
        @Override public void onRequestReaderInput(ReaderInputOptions options) {}
        @Override public void onRequestReaderDisplayMessage(ReaderDisplayMessage message) {}
        @Override public void onReportAvailableUpdate(ReaderSoftwareUpdate update) {}
        @Override public void onReportReaderEvent(ReaderEvent event) {}
        @Override public void onReportLowBatteryWarning() {}
        @Override public void onBatteryLevelUpdate(float batteryLevel, BatteryStatus status, boolean charging) {}
        @Override public void onDisconnect(DisconnectReason reason) {
            M2TerminalBridge.this.status = "Reader disconnected.";
        }
    }

    /**
     * Example: a reader with a blank label and serial "S1" is listed as "Stripe Reader M2" over
     * "S1". The dialog is built inside runOnUiThread because Android views must be created on the
     * UI thread.
     */
    private void chooseReader(List<Reader> readers, String locationId) {
        // An empty list shows no dialog and reports nothing.
        if (readers.isEmpty()) return;
        String[] labels = new String[readers.size()];
        for (int i = 0; i < readers.size(); i++) {
            Reader reader = readers.get(i);
            String label = reader.getLabel() != null && !reader.getLabel().trim().isEmpty()
                ? reader.getLabel() : "Stripe Reader M2";
            labels[i] = label + "\n" + reader.getSerialNumber();
        }
        activity.runOnUiThread(() -> new AlertDialog.Builder(activity)
            .setTitle("Select Stripe Reader M2")
            .setItems(labels, (dialog, which) -> connectReader(readers.get(which), locationId))
            .setNegativeButton("Cancel", (dialog, which) -> dialog.cancel())
            .setOnCancelListener(dialog -> {
                // Discovery is stopped before the failure is reported; connect's discovery
                // callback ignores the CANCELED error, so the cancellation is reported once.
                cancelDiscovery();
                fail(new IllegalStateException("Stripe Reader M2 selection cancelled."));
            })
            .show());
    }

    /**
     * Cancellation errors are ignored, and clearing the field makes a second call do nothing.
     */
    private void cancelDiscovery() {
        if (discovery != null) discovery.cancel(new Callback() {
            @Override public void onSuccess() {}
            @Override public void onFailure(TerminalException error) {}
        });
        discovery = null;
    }

    /**
     * Runs when a dialog row is picked; connectedMode, location and result change only in the
     * callbacks.
     */
    private void connectReader(Reader reader, String locationId) {
        status = "Connecting to Stripe Reader M2…";
        Terminal.getInstance().connectReader(
            reader,
            new ConnectionConfiguration.BluetoothConnectionConfiguration(locationId, new M2MobileReaderListener()),
            new ReaderCallback() {
                @Override public void onSuccess(Reader reader) {
                    connectedMode = "M2";
                    connectedLocationId = locationId;
                    status = "Connected: " + reader.getLabel();
                    result.onSuccess(reader.getLabel());
                }
                @Override public void onFailure(TerminalException error) {
                    // The scan is stopped because readerShown keeps this discovery from offering
                    // the dialog again.
                    cancelDiscovery();
                    fail(error);
                }
            }
        );
    }

    /**
     * Every failure path ends here, putting status back to not connected. Example: an exception
     * whose message is null or "  " is reported with the default text.
     */
    private void fail(Exception error) {
        status = "Reader not connected.";
        String message = error.getMessage();
        result.onFailure(message == null || message.trim().isEmpty()
            ? "Stripe Reader M2 could not complete that request." : message);
    }
}
