/*
 * Stand-in for the payment SDK's Terminal (com.stripe.stripeterminal), which no registry here serves.
 * It stands in for the SDK together with the payment service's servers and its card readers (the M2
 * over Bluetooth, Tap to Pay on this device), with only the members that the app calls, and computes
 * each answer from its input:
 * - init makes the one Terminal of the process (TerminalApplicationDelegate.onCreate starts a process);
 * - discovery and connect first ask the app's ConnectionTokenProvider for a token, and fail with its
 *   exception when it refuses;
 * - Bluetooth discovery fails while Bluetooth is off or another discovery runs, else reports the M2
 *   readers that are switched on (ReadersInRange), again each time one is switched on, until a reader
 *   is connected or its Cancelable cancels it (which fails it as CANCELED); Tap to Pay discovery
 *   reports this device's own reader;
 * - connect records the reader and reports CONNECTED to the TerminalListener; disconnect clears it;
 * - a client secret "pi_<id>_secret_<key>" retrieves the PaymentIntent pi_<id>, and any other fails;
 *   collect (which refuses an intent that has succeeded) and confirm move the intent on to SUCCEEDED,
 *   which a later retrieve sees.
 * Callbacks run on the calling thread.
 */
package com.stripe.stripeterminal;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.os.Build;

import com.stripe.stripeterminal.external.callable.Callback;
import com.stripe.stripeterminal.external.callable.Cancelable;
import com.stripe.stripeterminal.external.callable.ConnectionTokenCallback;
import com.stripe.stripeterminal.external.callable.ConnectionTokenProvider;
import com.stripe.stripeterminal.external.callable.DiscoveryListener;
import com.stripe.stripeterminal.external.callable.OfflineListener;
import com.stripe.stripeterminal.external.callable.PaymentIntentCallback;
import com.stripe.stripeterminal.external.callable.ReaderCallback;
import com.stripe.stripeterminal.external.callable.TerminalListener;
import com.stripe.stripeterminal.external.models.ConnectionConfiguration;
import com.stripe.stripeterminal.external.models.ConnectionStatus;
import com.stripe.stripeterminal.external.models.ConnectionTokenException;
import com.stripe.stripeterminal.external.models.DiscoveryConfiguration;
import com.stripe.stripeterminal.external.models.LocaleConfig;
import com.stripe.stripeterminal.external.models.PaymentIntent;
import com.stripe.stripeterminal.external.models.PaymentIntentStatus;
import com.stripe.stripeterminal.external.models.Reader;
import com.stripe.stripeterminal.external.models.TerminalErrorCode;
import com.stripe.stripeterminal.external.models.TerminalException;
import com.stripe.stripeterminal.log.LogLevel;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Terminal {
    private static final Pattern CLIENT_SECRET = Pattern.compile("(pi_[A-Za-z0-9]+)_secret_[A-Za-z0-9]+");
    /** The payment service's status of each PaymentIntent that has moved on from its first one. */
    private static final Map<String, PaymentIntentStatus> PAYMENT_INTENTS = new ConcurrentHashMap<>();
    private static Terminal instance;
    /** The Cancelable of a call that has ended by the time it returns. */
    private static final Cancelable ENDED = callback -> callback.onFailure(
        new TerminalException(TerminalErrorCode.CANCEL_FAILED, "The call has already ended."));

    private final ConnectionTokenProvider tokenProvider;
    private final TerminalListener listener;
    private Reader connectedReader;
    private DiscoveryListener discoveryListener;
    private Callback discoveryCallback;

    private Terminal(ConnectionTokenProvider tokenProvider, TerminalListener listener) {
        this.tokenProvider = tokenProvider;
        this.listener = listener;
    }

    public static void init(Context context, LogLevel logLevel, ConnectionTokenProvider tokenProvider,
                            TerminalListener listener, OfflineListener offlineListener, LocaleConfig localeConfig) {
        if (instance == null) instance = new Terminal(tokenProvider, listener);
    }

    public static boolean isInitialized() {
        return instance != null;
    }

    public static Terminal getInstance() {
        if (instance == null) throw new IllegalStateException("Call Terminal.init before Terminal.getInstance.");
        return instance;
    }

    /** A new process has no Terminal yet. */
    static void processStarted() {
        instance = null;
    }

    public Reader getConnectedReader() {
        return connectedReader;
    }

    public void disconnectReader(Callback callback) {
        connectedReader = null;
        listener.onConnectionStatusChange(ConnectionStatus.NOT_CONNECTED);
        callback.onSuccess();
    }

    public Cancelable discoverReaders(DiscoveryConfiguration config, DiscoveryListener discoveryListener, Callback callback) {
        withToken(callback::onFailure, () -> {
            if (config instanceof DiscoveryConfiguration.TapToPayDiscoveryConfiguration) {
                discoveryListener.onUpdateDiscoveredReaders(Collections.singletonList(new Reader(Build.MODEL, Build.SERIAL)));
                callback.onSuccess();
                return;
            }
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            if (adapter == null || !adapter.isEnabled()) {
                callback.onFailure(new TerminalException(TerminalErrorCode.BLUETOOTH_DISABLED, "Bluetooth is turned off."));
                return;
            }
            if (discoveryCallback != null) {
                callback.onFailure(new TerminalException(TerminalErrorCode.BUSY, "Readers are already being discovered."));
                return;
            }
            this.discoveryListener = discoveryListener;
            discoveryCallback = callback;
            readersInRangeChanged();
        });
        return cancelCallback -> {
            if (discoveryCallback != callback) {
                cancelCallback.onFailure(new TerminalException(TerminalErrorCode.CANCEL_FAILED, "Discovery has already ended."));
                return;
            }
            this.discoveryListener = null;
            discoveryCallback = null;
            callback.onFailure(new TerminalException(TerminalErrorCode.CANCELED, "Discovery was cancelled."));
            cancelCallback.onSuccess();
        };
    }

    /** Reports the M2 readers that are switched on to the running Bluetooth discovery, if any. */
    void readersInRangeChanged() {
        if (discoveryListener != null) discoveryListener.onUpdateDiscoveredReaders(ReadersInRange.m2Readers());
    }

    public void connectReader(Reader reader, ConnectionConfiguration config, ReaderCallback callback) {
        withToken(callback::onFailure, () -> {
            Callback discovery = discoveryCallback;
            discoveryListener = null;
            discoveryCallback = null;
            if (discovery != null) discovery.onSuccess();
            connectedReader = reader;
            listener.onConnectionStatusChange(ConnectionStatus.CONNECTED);
            callback.onSuccess(reader);
        });
    }

    public void retrievePaymentIntent(String clientSecret, PaymentIntentCallback callback) {
        Matcher secret = CLIENT_SECRET.matcher(clientSecret == null ? "" : clientSecret);
        if (!secret.matches()) {
            callback.onFailure(new TerminalException(TerminalErrorCode.INVALID_CLIENT_SECRET,
                "No PaymentIntent has the client secret \"" + clientSecret + "\"."));
            return;
        }
        String id = secret.group(1);
        callback.onSuccess(new PaymentIntent(id, PAYMENT_INTENTS.getOrDefault(id, PaymentIntentStatus.REQUIRES_PAYMENT_METHOD)));
    }

    public Cancelable collectPaymentMethod(PaymentIntent paymentIntent, PaymentIntentCallback callback) {
        if (paymentIntent.getStatus() == PaymentIntentStatus.SUCCEEDED) {
            callback.onFailure(new TerminalException(TerminalErrorCode.PAYMENT_INTENT_ALREADY_SUCCEEDED,
                "PaymentIntent " + paymentIntent.getId() + " has already succeeded."));
        } else {
            callback.onSuccess(moveOn(paymentIntent, PaymentIntentStatus.REQUIRES_CONFIRMATION));
        }
        return ENDED;
    }

    public Cancelable confirmPaymentIntent(PaymentIntent paymentIntent, PaymentIntentCallback callback) {
        callback.onSuccess(moveOn(paymentIntent, PaymentIntentStatus.SUCCEEDED));
        return ENDED;
    }

    private static PaymentIntent moveOn(PaymentIntent paymentIntent, PaymentIntentStatus status) {
        PAYMENT_INTENTS.put(paymentIntent.getId(), status);
        return new PaymentIntent(paymentIntent.getId(), status);
    }

    private void withToken(Consumer<TerminalException> failure, Runnable then) {
        tokenProvider.fetchConnectionToken(new ConnectionTokenCallback() {
            @Override public void onSuccess(String token) {
                then.run();
            }

            @Override public void onFailure(ConnectionTokenException e) {
                failure.accept(new TerminalException(TerminalErrorCode.CONNECTION_TOKEN_PROVIDER_ERROR, e.getMessage(), e));
            }
        });
    }
}
