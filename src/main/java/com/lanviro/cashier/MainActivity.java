/*
 * Hosts the web cashier page in a full-screen WebView and gives it native helpers for Bluetooth
 * ticket printing, camera barcode scanning and card-reader payments through M2TerminalBridge. Page
 * scripts call the JavascriptInterface objects, which post to the UI thread, obtain runtime
 * permissions, and then either act directly or queue work on a single printer thread. Results come
 * back asynchronously: native code evaluates script that settles promises held by the bridge
 * script, which onPageFinished installs only on cashier pages. Navigation stays on the cashier
 * site, and Stripe checkout and billing pages open externally. SharedPreferences keeps the chosen
 * printer and the last print outcome across restarts.
 */
package com.lanviro.cashier;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.nfc.NfcAdapter;
import android.os.Build;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public final class MainActivity extends Activity {
  /**
   * Start page, fallback target for blocked navigation, and the prefix that decides where bridges
   * are injected.
   */
  private static final String CASHIER_URL = "https://admin.pos-terminal.example/cashier";
  /**
   * cashierUrl accepts only HTTPS URLs whose host matches this, compared case-insensitively.
   */
  private static final String TRUSTED_HOST = "admin.pos-terminal.example";
  private static final String PREFS = "aps_cashier_printer";
  /**
   * Holds the chosen printer as a JSON string with id, name and language fields; choosePrinter
   * writes it, and getSavedPrinter and savedPrinterId read it.
   */
  private static final String PRINTER_KEY = "selected_printer";
  /**
   * Holds the last outcome message so diagnostics survive a restart; recordPrinterDiagnostic keeps
   * progress messages out of it.
   */
  private static final String PRINTER_RESULT_KEY = "last_printer_result";
  /**
   * The four request codes only need to differ, so that onRequestPermissionsResult can route each
   * answer to its own pending action.
   */
  private static final int BLUETOOTH_PERMISSION_REQUEST = 8101;
  private static final int CAMERA_PERMISSION_REQUEST = 8102;
  private static final int STRIPE_M2_PERMISSION_REQUEST = 8103;
  private static final int STRIPE_TAP_PERMISSION_REQUEST = 8104;
  /**
   * Serial-port profile UUID passed to both the secure and the insecure RFCOMM socket in printRaw.
   */
  private static final UUID SERIAL_PORT_PROFILE = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

  /**
   * One worker thread runs print jobs one after another, so two jobs never share a printer
   * connection at once; onDestroy shuts it down.
   */
  private final ExecutorService printerExecutor = Executors.newSingleThreadExecutor();
  private WebView webView;
  private SharedPreferences preferences;
  /**
   * Each pending field holds the action to resume once its permission dialog is answered; a new
   * request before the answer replaces it, and the result handler clears it.
   */
  private Runnable pendingBluetoothPermissionAction;
  /**
   * Written from the printer thread and read from JavaScript bridge threads, hence volatile.
   */
  private volatile String lastPrinterDiagnostic;
  private Runnable pendingCameraPermissionAction;
  private Runnable pendingM2PermissionAction;
  private Runnable pendingTapPermissionAction;
  /**
   * Created in onCreate; its listener sends every reader result into the single Stripe promise
   * slot of the injected script.
   */
  private M2TerminalBridge m2TerminalBridge;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    preferences = getSharedPreferences(PREFS, MODE_PRIVATE);
    // Seeds the in-memory status from the saved result; when none is saved, the default wording
    // depends on whether a printer is already chosen.
    lastPrinterDiagnostic = preferences.getString(
      PRINTER_RESULT_KEY,
      preferences.contains(PRINTER_KEY)
        ? "Printer selected. No saved print result is available."
        : "Select a Bluetooth printer to begin."
    );

    webView = new WebView(this);
    // Clearing the cache and disabling it makes every load fetch the cashier pages from the
    // network.
    webView.clearCache(true);
    webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
    webView.getSettings().setJavaScriptEnabled(true);
    webView.getSettings().setDomStorageEnabled(true);
    // Appends an app marker to the user agent string the site receives.
    webView.getSettings().setUserAgentString(
      webView.getSettings().getUserAgentString() + " APSCashierAndroid/1.0"
    );
    // Interfaces are registered before the first loadUrl because the WebView exposes them to pages
    // loaded after registration; these names are the globals the injected script calls.
    webView.addJavascriptInterface(new PrinterBridge(), "APSNativePrinter");
    webView.addJavascriptInterface(new BarcodeScannerBridge(), "APSNativeBarcodeScanner");
    m2TerminalBridge = new M2TerminalBridge(this, new M2TerminalBridge.ResultListener() {
      @Override public void onSuccess(String result) { resolveStripeJavascript(result); }
      @Override public void onFailure(String message) { rejectStripeJavascript(message); }
    });
    webView.addJavascriptInterface(new M2Bridge(), "APSNativeStripeM2");
    webView.addJavascriptInterface(new TapToPayBridge(), "APSNativeStripeTapToPay");
    // The client limits navigation and runs injectBridges after each cashier page finishes
    // loading.
    webView.setWebViewClient(new CashierWebClient());
    setContentView(webView);
    webView.loadUrl(CASHIER_URL);
  }

  @Override
  protected void onDestroy() {
    // shutdownNow interrupts a job in progress; its sleep or socket call then fails into
    // printRaw's catch, which still posts a rejection.
    printerExecutor.shutdownNow();
    super.onDestroy();
  }

  /**
   * True only for https on the configured host with path /cashier, anything under /cashier/,
   * /login, /forgot-password or /invite. For example, /cashier/shift passes, while /cashiers fails
   * both cashier tests. A missing path counts as "/", which is not allowed, and any parse
   * exception yields false.
   */
  private boolean cashierUrl(String value) {
    try {
      Uri uri = Uri.parse(value);
      if (!"https".equalsIgnoreCase(uri.getScheme()) || !TRUSTED_HOST.equalsIgnoreCase(uri.getHost())) return false;
      String path = uri.getPath() == null ? "/" : uri.getPath();
      return path.equals("/cashier") ||
        path.startsWith("/cashier/") ||
        path.equals("/login") ||
        path.equals("/forgot-password") ||
        path.equals("/invite");
    } catch (Exception error) {
      return false;
    }
  }

  /**
   * Defines APSPrinter, APSBarcodeScanner, APSStripeM2 and APSStripeTapToPay as promise wrappers
   * over the native interfaces, plus the resolve and reject hooks that native code calls later.
   * The opening guard skips frames and pages that already have APSPrinter, so repeated
   * onPageFinished calls keep existing pending promises. Each group keeps one pending slot. A new
   * printer or Stripe call replaces its slot, while scanTicket rejects at once if a scan is open.
   * Both Stripe objects share one slot.
   */
  private void injectBridges() {
    String bridge = "(function() {" +
      "if (window.top !== window || window.APSPrinter) return;" +
      "let active = null;" +
      "window.__apsNativePrinterResolve = function(value) {" +
      "if (active) { active.resolve(value); active = null; }" +
      "};" +
      "window.__apsNativePrinterReject = function(message) {" +
      "if (active) { active.reject(new Error(message)); active = null; }" +
      "};" +
      "window.APSPrinter = {" +
      "isAvailable: function() { return true; }," +
      "getSavedPrinter: function() { return APSNativePrinter.getSavedPrinter(); }," +
      "getDiagnostics: function() { return APSNativePrinter.getDiagnostics(); }," +
      "clearSavedPrinter: function() { return APSNativePrinter.clearSavedPrinter(); }," +
      "selectPrinter: function() {" +
      "return new Promise(function(resolve, reject) {" +
      "active = { resolve: resolve, reject: reject };" +
      "APSNativePrinter.selectPrinter();" +
      "});" +
      "}," +
      "printRaw: function(id, language, payload) {" +
      "return new Promise(function(resolve, reject) {" +
      "active = { resolve: resolve, reject: reject };" +
      "APSNativePrinter.printRaw(id, language, payload);" +
      "});" +
      "}" +
      "};" +
      "let scannerActive = null;" +
      "window.__apsNativeScannerResolve = function(value) {" +
      "if (scannerActive) { scannerActive.resolve(value); scannerActive = null; }" +
      "};" +
      "window.__apsNativeScannerReject = function(message) {" +
      "if (scannerActive) { scannerActive.reject(new Error(message)); scannerActive = null; }" +
      "};" +
      "window.APSBarcodeScanner = {" +
      "isAvailable: function() { return true; }," +
      "scanTicket: function() {" +
      "return new Promise(function(resolve, reject) {" +
      "if (scannerActive) { reject(new Error('A barcode scan is already open.')); return; }" +
      "scannerActive = { resolve: resolve, reject: reject };" +
      "APSNativeBarcodeScanner.scanTicket();" +
      "});" +
      "}" +
      "};" +
      "let stripeActive = null;" +
      "window.__apsNativeStripeResolve = function(value) { if (stripeActive) { stripeActive.resolve(value); stripeActive = null; } };" +
      "window.__apsNativeStripeReject = function(message) { if (stripeActive) { stripeActive.reject(new Error(message)); stripeActive = null; } };" +
      "window.APSStripeM2 = {" +
      "isAvailable: function() { return APSNativeStripeM2.isAvailable(); }," +
      "status: function() { return APSNativeStripeM2.status(); }," +
      "connect: function(token, locationId) { return new Promise(function(resolve,reject) { stripeActive={resolve:resolve,reject:reject}; APSNativeStripeM2.connect(token, locationId); }); }," +
      "collectPayment: function(clientSecret) { return new Promise(function(resolve,reject) { stripeActive={resolve:resolve,reject:reject}; APSNativeStripeM2.collectPayment(clientSecret); }); }" +
      "};" +
      "window.APSStripeTapToPay = {" +
      "isAvailable: function() { return APSNativeStripeTapToPay.isAvailable(); }," +
      "status: function() { return APSNativeStripeTapToPay.status(); }," +
      "connect: function(token, locationId) { return new Promise(function(resolve,reject) { stripeActive={resolve:resolve,reject:reject}; APSNativeStripeTapToPay.connect(token, locationId); }); }," +
      "collectPayment: function(clientSecret) { return new Promise(function(resolve,reject) { stripeActive={resolve:resolve,reject:reject}; APSNativeStripeTapToPay.collectPayment(clientSecret); }); }" +
      "};" +
      "})();";
    webView.evaluateJavascript(bridge, null);
  }

  /**
   * Native-to-page callbacks are posted to the WebView's thread because the printer thread and
   * JavaScript bridge threads call them. JSONObject.quote makes an escaped string literal, so
   * quotes or newlines in a message cannot break the script. With no pending printer promise, the
   * hook ignores the value.
   */
  private void resolveJavascript(String payload) {
    webView.post(() -> webView.evaluateJavascript(
      "window.__apsNativePrinterResolve && window.__apsNativePrinterResolve(" + JSONObject.quote(payload) + ");",
      null
    ));
  }

  private void rejectJavascript(String message) {
    webView.post(() -> webView.evaluateJavascript(
      "window.__apsNativePrinterReject && window.__apsNativePrinterReject(" + JSONObject.quote(message) + ");",
      null
    ));
  }

  /**
   * Besides settling the scan promise, this dispatches an aps-cashier-barcode window event
   * carrying the ticket number, so listeners see the scan even when no promise is waiting.
   */
  private void resolveScannerJavascript(String ticketNumber) {
    webView.post(() -> webView.evaluateJavascript(
      "(function(value) {" +
      "window.__apsNativeScannerResolve && window.__apsNativeScannerResolve(value);" +
      "window.dispatchEvent(new CustomEvent('aps-cashier-barcode', { detail: value }));" +
      "})(" + JSONObject.quote(ticketNumber) + ");",
      null
    ));
  }

  private void rejectScannerJavascript(String message) {
    webView.post(() -> webView.evaluateJavascript(
      "window.__apsNativeScannerReject && window.__apsNativeScannerReject(" + JSONObject.quote(message) + ");",
      null
    ));
  }

  /**
   * Results for both reader types arrive here from M2TerminalBridge and settle the single shared
   * Stripe slot.
   */
  private void resolveStripeJavascript(String payload) {
    webView.post(() -> webView.evaluateJavascript("window.__apsNativeStripeResolve && window.__apsNativeStripeResolve(" + JSONObject.quote(payload) + ");", null));
  }

  private void rejectStripeJavascript(String message) {
    webView.post(() -> webView.evaluateJavascript("window.__apsNativeStripeReject && window.__apsNativeStripeReject(" + JSONObject.quote(message) + ");", null));
  }

  /**
   * Synchronized because the UI thread and the printer thread both call it. Every message updates
   * the in-memory status, but the two progress messages starting "Connecting to " and "Standard
   * Bluetooth connection failed;" are not persisted, so only outcome messages reach preferences.
   */
  private synchronized void recordPrinterDiagnostic(String result) {
    lastPrinterDiagnostic = result;
    if (!result.startsWith("Connecting to ") && !result.startsWith("Standard Bluetooth connection failed;")) {
      preferences.edit().putString(PRINTER_RESULT_KEY, result).apply();
    }
  }

  /**
   * Returns JSON with adapter presence, enabled state, connect permission, the saved printer JSON
   * as a string, and the last message; for example, with Bluetooth off, bluetoothAvailable is true
   * and bluetoothEnabled is false. Any exception yields a fixed JSON holding only lastResult.
   */
  private String getPrinterDiagnostics() {
    try {
      BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
      JSONObject diagnostics = new JSONObject();
      diagnostics.put("bluetoothAvailable", adapter != null);
      diagnostics.put("bluetoothEnabled", adapter != null && adapter.isEnabled());
      diagnostics.put("nearbyDevicesPermission", hasBluetoothPermission());
      diagnostics.put("savedPrinter", preferences.getString(PRINTER_KEY, null));
      diagnostics.put("lastResult", lastPrinterDiagnostic);
      return diagnostics.toString();
    } catch (Exception error) {
      return "{\"lastResult\":\"Unable to read printer diagnostics.\"}";
    }
  }

  /**
   * BLUETOOTH_CONNECT is a runtime permission only from Android 12 (API S), so on older versions
   * this reports true.
   */
  private boolean hasBluetoothPermission() {
    return Build.VERSION.SDK_INT < Build.VERSION_CODES.S ||
      checkSelfPermission(Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED;
  }

  /**
   * Runs the action at once when the permission is held; otherwise it stores the action and asks,
   * and onRequestPermissionsResult later runs or rejects it.
   */
  private void requestBluetoothPermission(Runnable action) {
    if (hasBluetoothPermission()) {
      action.run();
      return;
    }
    pendingBluetoothPermissionAction = action;
    requestPermissions(new String[] { Manifest.permission.BLUETOOTH_CONNECT }, BLUETOOTH_PERMISSION_REQUEST);
  }

  private boolean hasCameraPermission() {
    return checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
  }

  private void requestCameraPermission(Runnable action) {
    if (hasCameraPermission()) {
      action.run();
      return;
    }
    pendingCameraPermissionAction = action;
    requestPermissions(new String[] { Manifest.permission.CAMERA }, CAMERA_PERMISSION_REQUEST);
  }

  /**
   * Coarse location is always required; from Android 12, Bluetooth scan and connect are required
   * as well.
   */
  private boolean hasM2Permissions() {
    if (checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) return false;
    return Build.VERSION.SDK_INT < Build.VERSION_CODES.S ||
      (checkSelfPermission(Manifest.permission.BLUETOOTH_SCAN) == PackageManager.PERMISSION_GRANTED &&
       checkSelfPermission(Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED);
  }

  /**
   * Builds a request list that matches hasM2Permissions: one permission before Android 12, three
   * from Android 12.
   */
  private void requestM2Permissions(Runnable action) {
    if (hasM2Permissions()) { action.run(); return; }
    pendingM2PermissionAction = action;
    List<String> permissions = new ArrayList<>();
    permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
      permissions.add(Manifest.permission.BLUETOOTH_SCAN);
      permissions.add(Manifest.permission.BLUETOOTH_CONNECT);
    }
    requestPermissions(permissions.toArray(new String[0]), STRIPE_M2_PERMISSION_REQUEST);
  }

  /**
   * Tap to Pay needs only coarse location here.
   */
  private void requestTapToPayPermissions(Runnable action) {
    if (checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) { action.run(); return; }
    pendingTapPermissionAction = action;
    requestPermissions(new String[] { Manifest.permission.ACCESS_COARSE_LOCATION }, STRIPE_TAP_PERMISSION_REQUEST);
  }

  /**
   * Each branch takes and clears its pending action before running it, and on denial it rejects
   * the matching promise group with a reason.
   */
  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // An empty grantResults, as when the request is interrupted, counts as denied; only the first
    // entry is read, which covers the single-permission requests.
    boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
    if (requestCode == BLUETOOTH_PERMISSION_REQUEST) {
      Runnable action = pendingBluetoothPermissionAction;
      pendingBluetoothPermissionAction = null;
      if (granted && action != null) {
        action.run();
      } else {
        rejectJavascript("Nearby devices permission is required to print.");
      }
    } else if (requestCode == CAMERA_PERMISSION_REQUEST) {
      Runnable action = pendingCameraPermissionAction;
      pendingCameraPermissionAction = null;
      if (granted && action != null) {
        action.run();
      } else {
        rejectScannerJavascript("Camera permission is required to scan a ticket.");
      }
    } else if (requestCode == STRIPE_TAP_PERMISSION_REQUEST) {
      Runnable action = pendingTapPermissionAction;
      pendingTapPermissionAction = null;
      if (granted && action != null) action.run();
      else rejectStripeJavascript("Location permission is required for Tap to Pay.");
    } else if (requestCode == STRIPE_M2_PERMISSION_REQUEST) {
      Runnable action = pendingM2PermissionAction;
      pendingM2PermissionAction = null;
      // The M2 request can hold up to three permissions and may be partly granted, so all of them
      // are checked again here instead of the first result.
      if (hasM2Permissions() && action != null) action.run();
      else rejectStripeJavascript("Location and Nearby devices permissions are required to find Stripe Reader M2.");
    }
  }

  /**
   * Runs on the UI thread after the permission check; each failure is both recorded and rejected,
   * so getDiagnostics shows it.
   */
  private void choosePrinter() {
    BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
    if (adapter == null || !adapter.isEnabled()) {
      String message = "Turn on Bluetooth, then select the printer again.";
      recordPrinterDiagnostic(message);
      rejectJavascript(message);
      return;
    }
    // Only paired devices are offered; the set is copied into a list so dialog indexes map to
    // devices.
    List<BluetoothDevice> devices = new ArrayList<>(adapter.getBondedDevices());
    if (devices.isEmpty()) {
      String message = "No paired Bluetooth printer was found. Pair the printer in Android settings first.";
      recordPrinterDiagnostic(message);
      rejectJavascript(message);
      return;
    }
    String[] labels = new String[devices.size()];
    for (int index = 0; index < devices.size(); index++) {
      BluetoothDevice device = devices.get(index);
      // Each label shows the name, or a generic name when the device has none, above the address
      // on a second line.
      labels[index] = (device.getName() == null ? "Bluetooth printer" : device.getName()) + "\n" + device.getAddress();
    }
    // Two dialogs follow one another: the device list, then the printer type. Cancelling either,
    // by button or by back, rejects the pending printer promise.
    new AlertDialog.Builder(this)
      .setTitle("Select entry-ticket printer")
      .setItems(labels, (dialog, which) -> {
        BluetoothDevice selected = devices.get(which);
        new AlertDialog.Builder(this)
          .setTitle("Printer type")
          .setItems(new String[] { "Zebra (ZPL)", "PT-210 / 58 mm receipt (ESC/POS)" }, (typeDialog, typeIndex) -> {
            try {
              JSONObject printer = new JSONObject();
              printer.put("id", selected.getAddress());
              printer.put("name", selected.getName() == null ? "Bluetooth printer" : selected.getName());
              // Type index 0 maps to zpl and index 1 to escpos; printRaw also accepts cpcl, which
              // this dialog does not offer.
              printer.put("language", typeIndex == 0 ? "zpl" : "escpos");
              String payload = printer.toString();
              // The saved JSON, such as id, name and "zpl", is also what the page receives, and
              // its id is the one PrinterBridge.printRaw later requires.
              preferences.edit().putString(PRINTER_KEY, payload).apply();
              recordPrinterDiagnostic("Printer selected: " + printer.optString("name") + " (" + selected.getAddress() + ").");
              resolveJavascript(payload);
            } catch (Exception error) {
              recordPrinterDiagnostic("Unable to save the selected printer.");
              rejectJavascript("Unable to save the selected printer.");
            }
          })
          .setNegativeButton("Cancel", (typeDialog, typeIndex) -> rejectJavascript("Printer selection cancelled."))
          .setOnCancelListener(typeDialog -> rejectJavascript("Printer selection cancelled."))
          .show();
      })
      .setNegativeButton("Cancel", (dialog, which) -> rejectJavascript("Printer selection cancelled."))
      .setOnCancelListener(dialog -> rejectJavascript("Printer selection cancelled."))
      .show();
  }

  /**
   * The whole job runs on the printer executor; the permission is checked again there because it
   * can be revoked after the job was queued.
   */
  private void printRaw(String id, String language, String raw) {
    printerExecutor.execute(() -> {
      BluetoothSocket socket = null;
      try {
        if (!hasBluetoothPermission()) {
          String message = "Nearby devices permission is required to print.";
          recordPrinterDiagnostic(message);
          rejectJavascript(message);
          return;
        }
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null || !adapter.isEnabled()) {
          String message = "Bluetooth is off. Turn it on and try again.";
          recordPrinterDiagnostic(message);
          rejectJavascript(message);
          return;
        }
        // getRemoteDevice throws on a malformed address, and the outer catch reports it.
        BluetoothDevice device = adapter.getRemoteDevice(id);
        recordPrinterDiagnostic("Connecting to " + device.getName() + " (" + id + ") using serial Bluetooth.");
        // Tries a secure RFCOMM socket first; if creating or connecting it throws, it closes it
        // and retries once with an insecure socket, whose failure goes to the outer catch.
        try {
          socket = device.createRfcommSocketToServiceRecord(SERIAL_PORT_PROFILE);
          socket.connect();
        } catch (Exception ignored) {
          if (socket != null) {
            try { socket.close(); } catch (Exception ignoredToo) { }
          }
          recordPrinterDiagnostic("Standard Bluetooth connection failed; trying compatible serial connection.");
          socket = device.createInsecureRfcommSocketToServiceRecord(SERIAL_PORT_PROFILE);
          socket.connect();
        }
        OutputStream output = socket.getOutputStream();
        // ESC/POS text is encoded as ISO-8859-1, one byte per character up to U+00FF; zpl and cpcl
        // use UTF-8.
        byte[] data = raw.getBytes("escpos".equals(language) ? StandardCharsets.ISO_8859_1 : StandardCharsets.UTF_8);
        // Sends the data in 128-byte chunks with a flush and a 30 ms pause after each; for
        // example, 300 bytes go out as 128, 128 and 44 bytes and take at least 90 ms.
        for (int offset = 0; offset < data.length; offset += 128) {
          output.write(data, offset, Math.min(128, data.length - offset));
          output.flush();
          Thread.sleep(30);
        }
        output.flush();
        recordPrinterDiagnostic("Print job sent successfully to " + device.getName() + ".");
        resolveJavascript("printed");
      } catch (Exception error) {
        String message = "Unable to send the ticket to the selected printer: " +
          (error.getMessage() == null ? "connection failed" : error.getMessage());
        recordPrinterDiagnostic(message);
        rejectJavascript(message);
      } finally {
        // The socket is closed on every path after creation, whether the job succeeds or fails.
        if (socket != null) {
          try { socket.close(); } catch (Exception ignored) { }
        }
      }
    });
  }

  /**
   * Opens the ZXing scanner in PortraitCaptureActivity, limited to one-dimensional barcode formats
   * with a locked orientation; the result arrives in onActivityResult.
   */
  private void launchTicketBarcodeScanner() {
    IntentIntegrator integrator = new IntentIntegrator(this);
    integrator.setCaptureActivity(PortraitCaptureActivity.class);
    integrator.setDesiredBarcodeFormats(IntentIntegrator.ONE_D_CODE_TYPES);
    integrator.setPrompt("Scan parking ticket barcode");
    integrator.setBeepEnabled(true);
    integrator.setBarcodeImageEnabled(false);
    integrator.setOrientationLocked(true);
    integrator.initiateScan();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // parseActivityResult returns null for request codes other than the scanner's, and those fall
    // through to the superclass.
    IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
    if (result != null) {
      String barcode = result.getContents();
      if (barcode == null || barcode.trim().isEmpty()) {
        rejectScannerJavascript("Ticket scan cancelled.");
      } else {
        // Trims the text, then removes everything except letters, digits, underscore and hyphen;
        // for example, " AB-12 34/7 " becomes "AB-12347".
        String ticketNumber = barcode.trim().replaceAll("[^A-Za-z0-9_-]", "");
        if (ticketNumber.isEmpty()) {
          rejectScannerJavascript("The barcode did not contain a usable ticket number.");
        } else {
          resolveScannerJavascript(ticketNumber);
        }
      }
      return;
    }
    super.onActivityResult(requestCode, resultCode, data);
  }

  /**
   * These methods run on a JavaScript bridge thread rather than the UI thread, so work that
   * touches dialogs or the WebView is posted.
   */
  private final class PrinterBridge {
    @JavascriptInterface
    public boolean isAvailable() {
      return true;
    }

    @JavascriptInterface
    public String getSavedPrinter() {
      return preferences.getString(PRINTER_KEY, null);
    }

    @JavascriptInterface
    public String getDiagnostics() {
      return getPrinterDiagnostics();
    }

    /**
     * Removes only the printer choice; the saved last result is then overwritten with the cleared
     * message, and fresh diagnostics are returned.
     */
    @JavascriptInterface
    public String clearSavedPrinter() {
      preferences.edit().remove(PRINTER_KEY).apply();
      recordPrinterDiagnostic("Saved APS Cashier printer cleared. Select the paired printer again.");
      return getPrinterDiagnostics();
    }

    @JavascriptInterface
    public void selectPrinter() {
      // Posted because permission requests and dialogs must start on the UI thread.
      webView.post(() -> requestBluetoothPermission(MainActivity.this::choosePrinter));
    }

    /**
     * Rejects before any Bluetooth work unless the id is non-blank, equals the saved printer's id
     * exactly, and the language is zpl, cpcl or escpos; the language need not match the saved one.
     */
    @JavascriptInterface
    public void printRaw(String id, String language, String raw) {
      if (id == null || id.trim().isEmpty()) {
        rejectJavascript("Select a printer before issuing a ticket.");
        return;
      }
      if (!id.equals(savedPrinterId())) {
        rejectJavascript("The requested printer is not the configured cashier printer.");
        return;
      }
      if (!"zpl".equals(language) && !"cpcl".equals(language) && !"escpos".equals(language)) {
        rejectJavascript("Unsupported printer language.");
        return;
      }
      MainActivity.this.printRaw(id, language, raw);
    }

    /**
     * Yields null when nothing is saved, the JSON lacks an id, or parsing fails, so printRaw then
     * rejects every id.
     */
    private String savedPrinterId() {
      try {
        String raw = preferences.getString(PRINTER_KEY, null);
        return raw == null ? null : new JSONObject(raw).optString("id", null);
      } catch (Exception error) {
        return null;
      }
    }
  }

  private final class BarcodeScannerBridge {
    @JavascriptInterface
    public boolean isAvailable() {
      return true;
    }

    /**
     * The camera permission is requested first; a denial rejects the scan promise in
     * onRequestPermissionsResult.
     */
    @JavascriptInterface
    public void scanTicket() {
      webView.post(() -> requestCameraPermission(MainActivity.this::launchTicketBarcodeScanner));
    }
  }

  /**
   * Backs APSStripeM2. isAvailable is unconditionally true, connect waits for the location and
   * Bluetooth permissions before calling M2TerminalBridge.connect, and collectPayment goes
   * straight to M2TerminalBridge.
   */
  private final class M2Bridge {
    @JavascriptInterface public boolean isAvailable() { return true; }
    @JavascriptInterface public String status() { return m2TerminalBridge == null ? "Reader unavailable" : m2TerminalBridge.status(); }
    @JavascriptInterface public void connect(String token, String locationId) {
      webView.post(() -> requestM2Permissions(() -> m2TerminalBridge.connect(token, locationId)));
    }
    @JavascriptInterface public void collectPayment(String clientSecret) {
      webView.post(() -> m2TerminalBridge.collectPayment(clientSecret));
    }
  }

  /**
   * Same shape as M2Bridge, but available means the device reports the NFC system feature.
   */
  private final class TapToPayBridge {
    @JavascriptInterface public boolean isAvailable() {
      return getPackageManager().hasSystemFeature(PackageManager.FEATURE_NFC);
    }
    @JavascriptInterface public String status() {
      return m2TerminalBridge == null ? "Tap to Pay unavailable" : m2TerminalBridge.status();
    }
    /**
     * Checks the NFC feature and that NFC is switched on, then asks for location. Each failure
     * rejects the shared Stripe promise, and success calls connectTapToPay.
     */
    @JavascriptInterface public void connect(String token, String locationId) {
      if (!isAvailable()) { rejectStripeJavascript("This Android device does not have NFC. Use Stripe Reader M2 or secure manual entry."); return; }
      NfcAdapter adapter = NfcAdapter.getDefaultAdapter(MainActivity.this);
      if (adapter == null || !adapter.isEnabled()) { rejectStripeJavascript("Turn on NFC in Android settings before using Tap to Pay."); return; }
      webView.post(() -> requestTapToPayPermissions(() -> m2TerminalBridge.connectTapToPay(token, locationId)));
    }
    /**
     * Calls the same collectPayment on M2TerminalBridge that M2Bridge uses.
     */
    @JavascriptInterface public void collectPayment(String clientSecret) {
      webView.post(() -> m2TerminalBridge.collectPayment(clientSecret));
    }
  }

  /**
   * Both overloads apply the same rule; newer WebViews call the request-based one and older ones
   * call the string-based one.
   */
  private final class CashierWebClient extends WebViewClient {
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
      String url = request.getUrl().toString();
      // Returning false lets the WebView load allowed cashier URLs itself.
      if (cashierUrl(url)) return false;
      // Stripe checkout and billing pages open in an external app through ACTION_VIEW.
      if (url.startsWith("https://checkout.stripe.com/") || url.startsWith("https://billing.stripe.com/")) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        return true;
      }
      // Any other destination is dropped, and the cashier start page is loaded instead.
      view.loadUrl(CASHIER_URL);
      return true;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
      if (cashierUrl(url)) return false;
      if (url.startsWith("https://checkout.stripe.com/") || url.startsWith("https://billing.stripe.com/")) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        return true;
      }
      view.loadUrl(CASHIER_URL);
      return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
      super.onPageFinished(view, url);
      // Bridges are installed only on pages whose URL starts with the cashier start URL, so login,
      // password and invite pages never get them.
      if (url.startsWith(CASHIER_URL)) injectBridges();
    }
  }
}
