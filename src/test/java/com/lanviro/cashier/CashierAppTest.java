/*
 * Drives MainActivity under Robolectric the way the cashier web page does. It fetches the
 * JavaScript interface objects registered on the WebView, invokes their methods by reflection, and
 * reads back the script the app evaluated to settle the page's promise. Helpers run the main
 * looper after each call, answer the permission screens the app starts, write the saved printer
 * straight into preferences, and poll for results that arrive from the printer thread. Every test
 * begins with a freshly set-up activity and an empty bonded-device set. Some tests rebuild the
 * activity to check what survives a restart, and the Stripe tests show that both Stripe bridges
 * see the same reader connection and status.
 */
package com.lanviro.cashier;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.nfc.NfcAdapter;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.google.zxing.client.android.Intents;
import com.google.zxing.integration.android.IntentIntegrator;
import com.lanviro.cashier.start.BluetoothPrinter;
import com.stripe.stripeterminal.ReadersInRange;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNfcAdapter;

/** The app's tests, through MainActivity's bridges as the cashier page calls them. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = BluetoothPrinter.class)
public class CashierAppTest {
    /**
     * This is the page loaded at start, and also the page the WebView is sent back to when it
     * meets a URL it must not show.
     */
    private static final String CASHIER = "https://admin.pos-terminal.example/cashier";
    /**
     * These are the names under which the activity registers its bridge objects on the WebView,
     * and call looks bridges up by them. The page-facing objects injected into the page have other
     * names, such as APSPrinter.
     */
    private static final String PRINTER = "APSNativePrinter", SCANNER = "APSNativeBarcodeScanner", M2 = "APSNativeStripeM2", TAP = "APSNativeStripeTapToPay";
    /**
     * The permission request intent lists the requested permission names under this extra. answer
     * reads the names and hands them back together with the results.
     */
    private static final String NAMES = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES";
    /**
     * start sets this field before each test. Tests that check a restart replace activity and web
     * with a newly built pair.
     */
    private MainActivity activity;
    private WebView web;
    private BluetoothAdapter bluetooth;

    @Before
    public void start() {
        // setup takes the activity through create, start and resume, so the cashier page has
        // already been requested when a test begins.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The WebView is taken as the first child of the content frame, so these tests rely on
        // MainActivity making the WebView its root content view.
        web = (WebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        bluetooth = BluetoothAdapter.getDefaultAdapter();
        // No printers are paired at first. Tests add them through BluetoothPrinter.pair before
        // selecting or printing.
        shadowOf(bluetooth).setBondedDevices(Collections.emptySet());
    }

    /**
     * Invokes the first declared method of the bridge whose name matches, with every argument
     * passed as a String. Overloads are not told apart, and a name with no match throws
     * NoSuchMethodException.
     */
    private Object call(String bridge, String name, String... args) throws Exception {
        Object target = shadowOf(web).getJavascriptInterface(bridge);
        for (Method method : target.getClass().getDeclaredMethods()) {
            if (!method.getName().equals(name)) continue;
            // The bridge class need not be public, and without this reflective invocation could
            // fail with IllegalAccessException.
            method.setAccessible(true);
            // The cast makes the varargs array the argument list itself rather than a single
            // argument. An empty args array therefore calls a method that takes no parameters.
            Object result = method.invoke(target, (Object[]) args);
            // Bridge methods post their work to the main thread. Idling here runs that work, so
            // the dialogs and scripts it produces exist before the caller asserts.
            idle();
            return result;
        }
        throw new NoSuchMethodException(name);
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The last script that the app evaluated in the page. */
    private String script() {
        return shadowOf(web).getLastEvaluatedJavascript();
    }

    private void assertScript(String function, String value) {
        // For example, assertScript("__apsNativePrinterResolve", "printed") expects
        // window.__apsNativePrinterResolve && window.__apsNativePrinterResolve("printed"); that
        // is, a guarded call with the value quoted as JSON.
        assertEquals("window." + function + " && window." + function + "(" + JSONObject.quote(value) + ");", script());
    }

    /** Marks the page's scripts so far as seen, so that a repeated script shows as new. */
    private void clearScript() {
        web.evaluateJavascript("", null);
    }

    private void grant(String... permissions) {
        // Grants go through the shadow application, so the app's later permission checks see them
        // granted without any screen being shown.
        shadowOf(activity.getApplication()).grantPermissions(permissions);
    }

    /** Answers the system's permission screen that the app started, as it hands back its result. */
    private void answer(boolean granted) {
        // The request must already have been started by the app. If nothing was started, request
        // is null and the next line throws.
        Intent request = shadowOf(activity).getNextStartedActivity();
        String[] names = request.getStringArrayExtra(NAMES);
        int[] results = new int[names.length];
        // Each requested name gets the same outcome. The result code stays RESULT_OK even when the
        // permissions are denied, because denial travels in the results array.
        Arrays.fill(results, granted ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        // On a grant the permissions are also granted for real, so checks made after the callback
        // agree with the answer.
        if (granted) grant(names);
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra(NAMES, names)
            .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
        idle();
    }

    private static WebResourceRequest request(String url) {
        // Every method of this proxy returns the parsed Uri. The client under test must therefore
        // read only getUrl from it, since any other method would get a Uri back instead of its own
        // type.
        return (WebResourceRequest) Proxy.newProxyInstance(CashierAppTest.class.getClassLoader(),
            new Class<?>[] { WebResourceRequest.class }, (proxy, method, args) -> Uri.parse(url));
    }

    private String diagnostic(String key) throws Exception {
        // optString returns booleans as "true" or "false", and returns null when the key is
        // absent.
        return new JSONObject((String) call(PRINTER, "getDiagnostics")).optString(key, null);
    }

    private void savePrinter(String id, String language) {
        // Writes the same preference key the app reads the selected printer from, with a fixed
        // name of PT-210. commit makes the write land before the next bridge call reads it.
        activity.getSharedPreferences("aps_cashier_printer", Activity.MODE_PRIVATE).edit()
            .putString("selected_printer", "{\"id\":\"" + id + "\",\"name\":\"PT-210\",\"language\":\"" + language + "\"}").commit();
    }

    /** Waits for the print job on the printer thread to settle the page's promise. */
    private void awaitPrinter() throws Exception {
        // The loop compares by reference, so any newly evaluated script ends the wait, even one
        // with the same text.
        String before = script();
        // The loop makes at most 500 rounds of 10 ms, about five seconds. On timeout it returns
        // quietly, and the caller's assertScript then fails on the stale script.
        for (int wait = 0; wait < 500 && script() == before; wait++) {
            Thread.sleep(10);
            idle();
        }
    }

    private void nfc(boolean enabled) {
        // Both the NFC system feature and the hardware flag are set, so
        // NfcAdapter.getDefaultAdapter returns an adapter whose enabled state can then be chosen.
        shadowOf(activity.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        ShadowNfcAdapter.setNfcHardwareExists(true);
        shadowOf(NfcAdapter.getDefaultAdapter(activity)).setEnabled(enabled);
    }

    private void connectTapToPay() throws Exception {
        nfc(true);
        // Location is granted beforehand, so the connect runs through without a permission screen
        // that would need answering.
        grant(Manifest.permission.ACCESS_COARSE_LOCATION);
        call(TAP, "connect", "pst_1", "tml_loc_1");
        assertScript("__apsNativeStripeResolve", "Tap to Pay");
    }

    @Test
    public void startLoadsTheCashierPageAndInjectsTheBridgesOnCashierPagesOnly() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof CashierApplication);
        assertEquals(CASHIER, shadowOf(web).getLastLoadedUrl());
        WebSettings settings = web.getSettings();
        assertTrue(settings.getJavaScriptEnabled() && settings.getDomStorageEnabled());
        // The app's marker is appended to the default user agent, which ends with it, rather than
        // replacing the agent.
        assertTrue(settings.getUserAgentString().endsWith(" APSCashierAndroid/1.0"));
        assertEquals(WebSettings.LOAD_NO_CACHE, settings.getCacheMode());
        WebViewClient client = shadowOf(web).getWebViewClient();
        // script() stays null after the login page finishes, which shows that no script at all was
        // evaluated for a non-cashier page.
        client.onPageFinished(web, "https://admin.pos-terminal.example/login");
        assertNull(script());
        // A cashier sub-path with a query string counts as a cashier page, and all four page APIs
        // are injected in the one script.
        client.onPageFinished(web, CASHIER + "/shift?day=1");
        for (String api : new String[] { "APSPrinter", "APSBarcodeScanner", "APSStripeM2", "APSStripeTapToPay" }) {
            assertTrue(api, script().contains("window." + api + " = {"));
        }
    }

    @Test
    public void urlLockLoadsCashierPagesOpensStripePagesOutsideAndSendsAnythingElseBack() {
        WebViewClient client = shadowOf(web).getWebViewClient();
        // These stay in the WebView: the cashier path and its sub-paths, login, forgot-password
        // and invite with a query. The upper-case host shows the host is matched
        // case-insensitively, and the string and request overloads must agree on each URL.
        for (String url : new String[] { CASHIER, CASHIER + "/shift", "https://ADMIN.pos-terminal.example/login",
                "https://admin.pos-terminal.example/forgot-password", "https://admin.pos-terminal.example/invite?code=1" }) {
            assertFalse(url, client.shouldOverrideUrlLoading(web, url));
            assertFalse(url, client.shouldOverrideUrlLoading(web, request(url)));
        }
        for (String url : new String[] { "https://checkout.stripe.com/c/pay/cs_1", "https://billing.stripe.com/p/session/1" }) {
            assertTrue(client.shouldOverrideUrlLoading(web, url));
            assertTrue(client.shouldOverrideUrlLoading(web, request(url)));
            // Each URL was offered twice, once through each overload, so two ACTION_VIEW intents
            // are expected for it.
            for (int form = 0; form < 2; form++) {
                Intent opened = shadowOf(activity).getNextStartedActivity();
                assertEquals(Intent.ACTION_VIEW, opened.getAction());
                assertEquals(url, opened.getDataString());
            }
        }
        // Each of these is rejected. CASHIER followed by X shows the cashier path must be followed
        // by a slash or nothing, and the list also covers plain http, a foreign host and a segment
        // under login.
        for (String url : new String[] { CASHIER + "X", "http://admin.pos-terminal.example/cashier",
                "https://other.example/cashier", "https://admin.pos-terminal.example/login/x" }) {
            // about:blank is loaded first so that the assertion on the next line proves this very
            // call reloaded the cashier page.
            web.loadUrl("about:blank");
            assertTrue(client.shouldOverrideUrlLoading(web, url));
            assertEquals(CASHIER, shadowOf(web).getLastLoadedUrl());
            web.loadUrl("about:blank");
            assertTrue(client.shouldOverrideUrlLoading(web, request(url)));
            assertEquals(CASHIER, shadowOf(web).getLastLoadedUrl());
        }
        // No rejected URL was handed to an outside app.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void printerQueriesReportTheSavedPrinterAndDiagnostics() throws Exception {
        // On the fresh start the adapter exists but Bluetooth is off, no permission has been
        // granted and no printer has been saved.
        assertEquals(true, call(PRINTER, "isAvailable"));
        assertNull(call(PRINTER, "getSavedPrinter"));
        JSONObject diagnostics = new JSONObject((String) call(PRINTER, "getDiagnostics"));
        assertTrue(diagnostics.getBoolean("bluetoothAvailable"));
        assertFalse(diagnostics.getBoolean("bluetoothEnabled") || diagnostics.getBoolean("nearbyDevicesPermission"));
        assertFalse(diagnostics.has("savedPrinter"));
        assertEquals("Select a Bluetooth printer to begin.", diagnostics.getString("lastResult"));
        savePrinter("AA:BB:CC:DD:EE:01", "zpl");
        shadowOf(bluetooth).setEnabled(true);
        grant(Manifest.permission.BLUETOOTH_CONNECT);
        assertTrue(((String) call(PRINTER, "getSavedPrinter")).contains("\"id\":\"AA:BB:CC:DD:EE:01\""));
        assertEquals("true", diagnostic("bluetoothEnabled"));
        assertEquals("true", diagnostic("nearbyDevicesPermission"));
        // The diagnostics embed the saved printer as the same string that getSavedPrinter returns.
        assertEquals(call(PRINTER, "getSavedPrinter"), diagnostic("savedPrinter"));
        // After a restart with a saved printer and no print result yet:
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        web = (WebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("Printer selected. No saved print result is available.", diagnostic("lastResult"));
        // clearSavedPrinter answers with fresh diagnostics that already reflect the cleared state.
        diagnostics = new JSONObject((String) call(PRINTER, "clearSavedPrinter"));
        assertFalse(diagnostics.has("savedPrinter"));
        assertEquals("Saved APS Cashier printer cleared. Select the paired printer again.", diagnostics.getString("lastResult"));
        assertNull(call(PRINTER, "getSavedPrinter"));
    }

    @Test
    public void selectPrinterAsksPermissionThenChoosesAPairedPrinterAndItsType() throws Exception {
        // The checks come in order: the nearby devices permission first, then Bluetooth being on,
        // then at least one paired device. Each failure rejects the page's promise with its own
        // message.
        call(PRINTER, "selectPrinter");
        answer(false);
        assertScript("__apsNativePrinterReject", "Nearby devices permission is required to print.");
        call(PRINTER, "selectPrinter");
        answer(true);
        assertScript("__apsNativePrinterReject", "Turn on Bluetooth, then select the printer again.");
        shadowOf(bluetooth).setEnabled(true);
        call(PRINTER, "selectPrinter");
        assertScript("__apsNativePrinterReject", "No paired Bluetooth printer was found. Pair the printer in Android settings first.");
        BluetoothPrinter.pair("00:11:22:33:44:55", "PT-210", true);
        BluetoothPrinter.pair("AA:BB:CC:DD:EE:02", null, true);
        call(PRINTER, "selectPrinter");
        AlertDialog devices = ShadowAlertDialog.getLatestAlertDialog();
        // Each item is the device name, a newline and the address. A device with no name is
        // labelled "Bluetooth printer".
        assertArrayEquals(new CharSequence[] { "PT-210\n00:11:22:33:44:55", "Bluetooth printer\nAA:BB:CC:DD:EE:02" },
            shadowOf(devices).getItems());
        devices.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertScript("__apsNativePrinterReject", "Printer selection cancelled.");
        call(PRINTER, "selectPrinter");
        // Choosing a device does not resolve anything yet. It opens a second dialog for the
        // printer type.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        AlertDialog types = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Printer type", shadowOf(types).getTitle());
        // The expected rejection repeats the last script, so the old script is cleared to prove
        // this cancel produced a new one.
        clearScript();
        types.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertScript("__apsNativePrinterReject", "Printer selection cancelled.");
        // Back, or a tap outside, cancels either dialog as its Cancel button does.
        for (int dialogs = 1; dialogs <= 2; dialogs++) {
            // The first round cancels the device list. The second round picks a device and then
            // cancels the type dialog.
            clearScript();
            call(PRINTER, "selectPrinter");
            if (dialogs == 2) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
            ShadowAlertDialog.getLatestAlertDialog().cancel();
            idle();
            assertScript("__apsNativePrinterReject", "Printer selection cancelled.");
        }
        call(PRINTER, "selectPrinter");
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        // Item 0 is PT-210 and item 1 of the type list is ESC/POS. The saved JSON below shows that
        // choice and the key order id, name, language.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        idle();
        String saved = "{\"id\":\"00:11:22:33:44:55\",\"name\":\"PT-210\",\"language\":\"escpos\"}";
        assertScript("__apsNativePrinterResolve", saved);
        assertEquals(saved, call(PRINTER, "getSavedPrinter"));
        assertEquals("Printer selected: PT-210 (00:11:22:33:44:55).", diagnostic("lastResult"));
    }

    @Test
    public void printSendsChunksToTheSavedPrinterOnlyAndKeepsTheLastResult() throws Exception {
        String insecureOnly = "00:11:22:33:44:66", secure = "AA:BB:CC:DD:EE:03";
        BluetoothPrinter.pair(insecureOnly, "PT-210", false);
        BluetoothPrinter.pair(secure, "ZD421", true);
        grant(Manifest.permission.BLUETOOTH_CONNECT);
        savePrinter(insecureOnly, "escpos");
        // The checks up to the unsupported language reject at once, without waiting. They come in
        // order: a blank id, then an id other than the saved one, then the language. The requested
        // zpl here is never reached because the blank id fails first.
        call(PRINTER, "printRaw", " ", "zpl", "x");
        assertScript("__apsNativePrinterReject", "Select a printer before issuing a ticket.");
        call(PRINTER, "printRaw", secure, "zpl", "x");
        assertScript("__apsNativePrinterReject", "The requested printer is not the configured cashier printer.");
        call(PRINTER, "printRaw", insecureOnly, "pdf", "x");
        assertScript("__apsNativePrinterReject", "Unsupported printer language.");
        // The Bluetooth check happens inside the print job, so its rejection comes from the
        // printer thread and needs awaitPrinter.
        call(PRINTER, "printRaw", insecureOnly, "escpos", "x");
        awaitPrinter();
        assertScript("__apsNativePrinterReject", "Bluetooth is off. Turn it on and try again.");
        shadowOf(bluetooth).setEnabled(true);

        // In ISO-8859-1 this is 207 bytes: ESC and @ take 2, "Café " takes 5 with é as one byte,
        // and the dashes take 200. 207 splits into writes of 128 and 79 bytes.
        String ticket = "\u001b@Caf\u00e9 " + "-".repeat(200);
        call(PRINTER, "printRaw", insecureOnly, "escpos", ticket);
        awaitPrinter();
        assertScript("__apsNativePrinterResolve", "printed");
        List<byte[]> writes = BluetoothPrinter.received().get(insecureOnly);
        // This shows ESC/POS data is sent in chunks of at most 128 bytes.
        assertEquals(Arrays.asList(128, 79), writes.stream().map(write -> write.length).collect(java.util.stream.Collectors.toList()));
        ByteArrayOutputStream sent = new ByteArrayOutputStream();
        for (byte[] write : writes) sent.write(write);
        // Joining the writes back together must give the ticket's ISO-8859-1 bytes exactly.
        assertArrayEquals(ticket.getBytes(ISO_8859_1), sent.toByteArray());
        assertEquals("Print job sent successfully to PT-210.", diagnostic("lastResult"));

        savePrinter(secure, "cpcl");
        call(PRINTER, "printRaw", secure, "cpcl", "Caf\u00e9");
        awaitPrinter();
        // CPCL text is sent as UTF-8, so é takes two bytes here, and a short job goes in a single
        // write.
        assertArrayEquals("Caf\u00e9".getBytes(UTF_8), BluetoothPrinter.received().get(secure).get(0));

        savePrinter("AA:BB:CC:DD:EE:99", "zpl");
        call(PRINTER, "printRaw", "AA:BB:CC:DD:EE:99", "zpl", "^XA^XZ");
        awaitPrinter();
        String failure = "Unable to send the ticket to the selected printer: read failed, socket might closed or timeout, read ret: -1";
        // A connection failure is reported as a fixed prefix followed by the exception message.
        assertScript("__apsNativePrinterReject", failure);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        web = (WebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        // The failed result is still reported by a newly built activity.
        assertEquals(failure, diagnostic("lastResult"));
    }

    @Test
    public void scanTicketAsksForTheCameraAndResolvesTheCleanedTicketNumber() throws Exception {
        call(SCANNER, "scanTicket");
        answer(false);
        assertScript("__apsNativeScannerReject", "Camera permission is required to scan a ticket.");
        call(SCANNER, "scanTicket");
        answer(true);
        Intent scan = shadowOf(activity).getNextStartedActivity();
        // The scan runs in PortraitCaptureActivity and reads one-dimensional formats only, with
        // beep and orientation lock on and no barcode image returned.
        assertEquals(PortraitCaptureActivity.class.getName(), scan.getComponent().getClassName());
        assertEquals("Scan parking ticket barcode", scan.getStringExtra(Intents.Scan.PROMPT_MESSAGE));
        assertEquals(String.join(",", IntentIntegrator.ONE_D_CODE_TYPES), scan.getStringExtra(Intents.Scan.FORMATS));
        assertTrue(scan.getBooleanExtra(Intents.Scan.BEEP_ENABLED, false) && scan.getBooleanExtra(Intents.Scan.ORIENTATION_LOCKED, false));
        assertFalse(scan.getBooleanExtra(Intents.Scan.BARCODE_IMAGE_ENABLED, true));
        PortraitCaptureActivity screen = Robolectric.buildActivity(PortraitCaptureActivity.class, scan).setup().get();
        // Building the capture screen from that intent shows the prompt in the scanner's status
        // view.
        assertEquals("Scan parking ticket barcode", ((TextView) screen.findViewById(com.google.zxing.client.android.R.id.zxing_status_view)).getText().toString());
        // " AB-12 34/5_ " resolves to "AB-12345_". Spaces and the slash are dropped, while
        // letters, digits, the hyphen and the underscore are kept.
        shadowOf(activity).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra(Intents.Scan.RESULT, " AB-12 34/5_ "));
        idle();
        assertTrue(script().endsWith("})(\"AB-12345_\");"));
        // The value both resolves the pending promise and goes out as an aps-cashier-barcode
        // event, so page listeners get it even without a promise.
        assertTrue(script().contains("window.__apsNativeScannerResolve(value);window.dispatchEvent(new CustomEvent('aps-cashier-barcode', { detail: value }));"));
        for (String contents : new String[] { " /./ ", null }) {
            call(SCANNER, "scanTicket");
            // A canceled result rejects as cancelled. " /./ " keeps no character under the same
            // cleaning rule and is rejected as unusable.
            shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), contents == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK,
                new Intent().putExtra(Intents.Scan.RESULT, contents));
            idle();
            assertScript("__apsNativeScannerReject", contents == null ? "Ticket scan cancelled." : "The barcode did not contain a usable ticket number.");
        }
    }

    @Test
    public void connectM2AsksPermissionsDiscoversChoosesAndReusesTheLink() throws Exception {
        shadowOf(bluetooth).setEnabled(true);
        call(M2, "connect", "pst_1", "tml_loc_1");
        answer(false);
        assertScript("__apsNativeStripeReject", "Location and Nearby devices permissions are required to find Stripe Reader M2.");
        // The empty token is refused only after the permission answer, so permissions are asked
        // for before the token is checked.
        call(M2, "connect", "", "tml_loc_1");
        answer(true);
        assertScript("__apsNativeStripeReject", "A new secure reader token is required.");
        call(M2, "connect", "pst_1", "tml_loc_1");
        // Connecting starts discovery, and the chooser only appears once a reader is found.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        ReadersInRange.switchOnM2("STRM2-0001", " ");
        idle();
        AlertDialog readers = ShadowAlertDialog.getLatestAlertDialog();
        // A blank reader label is shown as "Stripe Reader M2", with the serial on the next line.
        assertEquals("Stripe Reader M2\nSTRM2-0001", shadowOf(readers).getItems()[0]);
        readers.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertScript("__apsNativeStripeReject", "Stripe Reader M2 selection cancelled.");

        // A cancelled chooser ends its discovery, so the next connect can discover again.
        ReadersInRange.switchOnM2("STRM2-0002", "Front desk");
        call(M2, "connect", "pst_2", "tml_loc_1");
        AlertDialog backed = ShadowAlertDialog.getLatestAlertDialog();
        // A new chooser object shows that the cancelled discovery was ended and a fresh one was
        // started.
        assertNotSame(readers, backed);
        // The expected rejection equals the last script, so it is cleared first.
        clearScript();
        backed.cancel();
        idle();
        assertScript("__apsNativeStripeReject", "Stripe Reader M2 selection cancelled.");
        call(M2, "connect", "pst_3", "tml_loc_1");
        AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
        assertNotSame(backed, chooser);
        // The item is found by its label, so the test does not depend on the order of readers in
        // the list.
        shadowOf(chooser).clickOnItem(Arrays.asList(shadowOf(chooser).getItems()).indexOf("Front desk\nSTRM2-0002"));
        idle();
        assertScript("__apsNativeStripeResolve", "Front desk");
        call(M2, "connect", "pst_4", "tml_loc_1");
        assertScript("__apsNativeStripeResolve", "Front desk");
        // At the same location a new token reuses the link. The promise resolves at once and no
        // new chooser appears.
        assertSame(chooser, ShadowAlertDialog.getLatestAlertDialog());
        // Another location: the link is dropped and the reader chosen again.
        call(M2, "connect", "pst_5", "tml_loc_2");
        // A new chooser appears for the other location, and status goes back to searching.
        assertNotSame(chooser, ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("Looking for Stripe Reader M2…", call(M2, "status"));
    }

    @Test
    public void connectTapToPayNeedsNfcOnAndLocation() throws Exception {
        // Without the NFC feature the bridge reports Tap to Pay as unavailable, and connect
        // rejects.
        assertEquals(false, call(TAP, "isAvailable"));
        call(TAP, "connect", "pst_1", "tml_loc_1");
        assertScript("__apsNativeStripeReject", "This Android device does not have NFC. Use Stripe Reader M2 or secure manual entry.");
        nfc(false);
        assertEquals(true, call(TAP, "isAvailable"));
        call(TAP, "connect", "pst_1", "tml_loc_1");
        assertScript("__apsNativeStripeReject", "Turn on NFC in Android settings before using Tap to Pay.");
        assertNull(shadowOf(activity).getNextStartedActivity());
        nfc(true);
        call(TAP, "connect", "pst_1", "tml_loc_1");
        answer(false);
        assertScript("__apsNativeStripeReject", "Location permission is required for Tap to Pay.");
        call(TAP, "connect", "pst_1", "tml_loc_1");
        answer(true);
        assertScript("__apsNativeStripeResolve", "Tap to Pay");
        call(TAP, "connect", "pst_2", "tml_loc_1");
        // A new token at the same location keeps the existing link.
        assertScript("__apsNativeStripeResolve", "Tap to Pay");
        call(TAP, "connect", "", "tml_loc_2");
        // A change of location with an empty token is rejected.
        assertScript("__apsNativeStripeReject", "A new secure reader token is required.");
        // A recreated activity's bridge hands the process's Terminal its own token.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        web = (WebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        call(TAP, "connect", "pst_3", "tml_loc_2");
        assertScript("__apsNativeStripeResolve", "Tap to Pay");
    }

    @Test
    public void collectPaymentNeedsAReaderAndResolvesTheIntentId() throws Exception {
        call(M2, "collectPayment", "pi_100_secret_a");
        assertScript("__apsNativeStripeReject", "Connect a Stripe reader before collecting a payment.");
        connectTapToPay();
        // The resolved id is the client secret up to "_secret_", so "pi_100_secret_a" gives
        // "pi_100".
        call(TAP, "collectPayment", "pi_100_secret_a");
        assertScript("__apsNativeStripeResolve", "pi_100");
        // Already succeeded: reported straight away, not collected again.
        call(M2, "collectPayment", "pi_100_secret_b");
        // The M2 bridge collects through the link made by the Tap to Pay bridge, which shows the
        // two share one reader connection.
        assertScript("__apsNativeStripeResolve", "pi_100");
        call(TAP, "collectPayment", "cs_100");
        // A secret that matches no PaymentIntent is rejected, with the secret quoted in the
        // message.
        assertScript("__apsNativeStripeReject", "No PaymentIntent has the client secret \"cs_100\".");
    }

    @Test
    public void statusOfBothBridgesFollowsEachStep() throws Exception {
        assertEquals("Reader not connected.", call(M2, "status"));
        assertEquals("Reader not connected.", call(TAP, "status"));
        connectTapToPay();
        // The M2 bridge's status reports the Tap to Pay connection, so status is shared as well.
        assertEquals("Connected: Tap to Pay", call(M2, "status"));
        call(TAP, "collectPayment", "pi_200_secret_a");
        assertEquals("Payment approved.", call(TAP, "status"));
        call(TAP, "collectPayment", "bad");
        // After a failed collection both bridges report that no reader is connected.
        assertEquals("Reader not connected.", call(TAP, "status"));
        // With the permissions already granted, connect goes straight to discovery with no
        // permission screen.
        grant(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        shadowOf(bluetooth).setEnabled(true);
        call(M2, "connect", "pst_1", "tml_loc_1");
        assertEquals("Looking for Stripe Reader M2…", call(M2, "status"));
        shadowOf(bluetooth).setEnabled(false);
        call(M2, "connect", "pst_1", "tml_loc_1");
        // Bluetooth being off is only checked on a later connect, which rejects while status still
        // shows no reader.
        assertScript("__apsNativeStripeReject", "Bluetooth is turned off.");
        assertEquals("Reader not connected.", call(TAP, "status"));
    }
}
