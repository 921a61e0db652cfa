/*
 * Stand-in for the cashier web page and its server (MainActivity's CASHIER_URL), which cannot be had
 * here, for the start (CashierStart). No page is fetched: a load finishes at once. It reads typed
 * lines, one page action each (see HELP): it calls the app's JavaScript interfaces as the page would,
 * picks an item or cancels in the app's dialog, grants or denies the permission that the app asks
 * for, hands back a scanned barcode or a cancel as the scanner's result, switches Bluetooth and NFC,
 * pairs printers (BluetoothPrinter) and switches M2 readers on (ReadersInRange). After each line it
 * prints each script that the app evaluated in the page, each URL that it loaded or opened, its
 * dialogs, permission requests and scanner starts, and what the printers received.
 */
package com.lanviro.cashier.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.nfc.NfcAdapter;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.google.zxing.client.android.Intents;
import com.lanviro.cashier.MainActivity;
import com.lanviro.cashier.PortraitCaptureActivity;
import com.stripe.stripeterminal.ReadersInRange;

import java.io.BufferedReader;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNfcAdapter;
import org.robolectric.shadows.ShadowWebView;

public final class CashierPage {
    static final String HELP = String.join("\n",
        "Page actions (one a line; in arguments \\n, \\r, \\t and \\xNN stand for their characters, \"\" for an empty one):",
        "  APSNativePrinter.isAvailable | getSavedPrinter | getDiagnostics | clearSavedPrinter | selectPrinter",
        "  APSNativePrinter.printRaw ID LANGUAGE TEXT",
        "  APSNativeBarcodeScanner.isAvailable | scanTicket",
        "  APSNativeStripeM2.isAvailable | status | connect TOKEN LOCATION | collectPayment CLIENT_SECRET",
        "  APSNativeStripeTapToPay.isAvailable | status | connect TOKEN LOCATION | collectPayment CLIENT_SECRET",
        "  go URL                 the page navigates to URL",
        "  pick N | cancel        picks item N (from 0) in the app's dialog, or cancels it",
        "  grant | deny           answers the app's last permission request",
        "  scan CODE | scan-cancel  the scanner's result",
        "  bluetooth on|off | nfc on|off",
        "  pair ADDRESS NAME | pair-insecure ADDRESS NAME   pairs a printer (insecure: no secure socket)",
        "  reader SERIAL LABEL    switches an M2 reader on",
        "  help | quit");
    private static final String PERMISSION_NAMES = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES";
    private static final String PERMISSION_RESULTS = "android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS";
    private static final Queue<String> EVENTS = new ConcurrentLinkedQueue<>();

    private final ActivityController<MainActivity> controller;
    private final MainActivity activity;
    private final WebView webView;
    private final Map<String, Integer> printed = new HashMap<>();
    private PrintStream out;
    private AlertDialog lastDialog;
    private Intent permissions;
    private Intent scanner;

    /** The WebView as the page sees it: records scripts and loads, and finishes each load at once. */
    @Implements(WebView.class)
    public static class PageView extends ShadowWebView {
        @RealObject private WebView view;

        @Implementation
        @Override
        protected void loadUrl(String url) {
            super.loadUrl(url);
            EVENTS.add("[load] " + url);
            // A real WebView fetches the page and calls onPageFinished once it has loaded. Here
            // nothing is fetched and the call is only posted to the main looper, so it runs at the
            // next settle().
            new Handler(Looper.getMainLooper()).post(() -> getWebViewClient().onPageFinished(view, url));
        }

        @Implementation
        @Override
        protected void evaluateJavascript(String script, ValueCallback<String> callback) {
            // A real WebView runs the script in the loaded page; here there is no page, so the
            // script is only recorded as an event.
            super.evaluateJavascript(script, callback);
            EVENTS.add("[script] " + script);
        }
    }

    CashierPage(ActivityController<MainActivity> controller) {
        this.controller = controller;
        activity = controller.get();
        webView = (WebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Collections.emptySet());
    }

    void play(BufferedReader in, PrintStream out) throws Exception {
        this.out = out;
        out.println("APS Cashier started. Bluetooth is off, NFC absent. Type help for the page actions.");
        settle();
        for (String line; (line = in.readLine()) != null; ) {
            line = line.trim();
            if (line.isEmpty()) continue;
            if (line.equals("quit")) break;
            out.println("> " + line);
            try {
                act(line);
            } catch (InvocationTargetException error) {
                out.println("! " + error.getCause());
            } catch (Exception error) {
                out.println("! " + error);
            }
            settle();
        }
        controller.pause().stop().destroy();
        out.println("APS Cashier closed.");
    }

    private void act(String line) throws Exception {
        String[] words = line.split(" ", 2);
        String rest = words.length > 1 ? words[1].trim() : "";
        switch (words[0]) {
            case "help": out.println(HELP); break;
            case "go": go(rest); break;
            case "pick": shadowOf(lastDialog).clickOnItem(Integer.parseInt(rest)); break;
            case "cancel": lastDialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick(); break;
            case "grant": answer(PackageManager.PERMISSION_GRANTED); break;
            case "deny": answer(PackageManager.PERMISSION_DENIED); break;
            case "scan":
                shadowOf(activity).receiveResult(scanner, Activity.RESULT_OK, new Intent().putExtra(Intents.Scan.RESULT, unescape(rest)));
                break;
            case "scan-cancel": shadowOf(activity).receiveResult(scanner, Activity.RESULT_CANCELED, null); break;
            case "bluetooth": shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(rest.equals("on")); break;
            case "nfc":
                shadowOf(activity.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
                ShadowNfcAdapter.setNfcHardwareExists(true);
                shadowOf(NfcAdapter.getDefaultAdapter(activity)).setEnabled(rest.equals("on"));
                break;
            case "pair":
            case "pair-insecure":
                String[] printer = rest.split(" ", 2);
                BluetoothPrinter.pair(printer[0], printer.length > 1 ? printer[1] : null, words[0].equals("pair"));
                break;
            case "reader":
                String[] reader = rest.split(" ", 2);
                ReadersInRange.switchOnM2(reader[0], reader.length > 1 ? reader[1] : null);
                break;
            default: call(words[0], rest);
        }
    }

    /** Calls a JavaScript interface method as the page's script does: APSNative….method args. */
    private void call(String target, String rest) throws Exception {
        int dot = target.indexOf('.');
        Object bridge = dot < 0 ? null : shadowOf(webView).getJavascriptInterface(target.substring(0, dot));
        if (bridge == null) throw new IllegalArgumentException("Unknown action; type help.");
        for (Method method : bridge.getClass().getDeclaredMethods()) {
            if (!method.getName().equals(target.substring(dot + 1)) || !method.isAnnotationPresent(JavascriptInterface.class)) continue;
            Object[] args = new Object[method.getParameterCount()];
            String[] given = rest.isEmpty() || args.length == 0 ? new String[0] : rest.split(" ", args.length);
            for (int i = 0; i < given.length; i++) args[i] = given[i].equals("\"\"") ? "" : unescape(given[i]);
            method.setAccessible(true);
            Object result = method.invoke(bridge, args);
            if (method.getReturnType() != void.class) out.println("= " + result);
            return;
        }
        throw new IllegalArgumentException(target + " is not a JavaScript interface method.");
    }

    private void go(String url) {
        // A real WebView builds this request from the actual navigation. Here every request is a
        // main-frame GET with a user gesture, no redirect and no headers.
        WebResourceRequest request = new WebResourceRequest() {
            @Override public Uri getUrl() { return Uri.parse(url); }
            @Override public boolean isForMainFrame() { return true; }
            @Override public boolean isRedirect() { return false; }
            @Override public boolean hasGesture() { return true; }
            @Override public String getMethod() { return "GET"; }
            @Override public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
        if (!shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, request)) webView.loadUrl(url);
    }

    /** The system's permission screen hands its answer back as its activity result. */
    private void answer(int result) {
        String[] names = permissions.getStringArrayExtra(PERMISSION_NAMES);
        int[] results = new int[names.length];
        // The system's permission screen can answer each permission on its own. Here every
        // permission gets the same answer, and only a grant is also recorded for the application.
        Arrays.fill(results, result);
        if (result == PackageManager.PERMISSION_GRANTED) shadowOf(activity.getApplication()).grantPermissions(names);
        shadowOf(activity).receiveResult(permissions, Activity.RESULT_OK,
            new Intent().putExtra(PERMISSION_NAMES, names).putExtra(PERMISSION_RESULTS, results));
    }

    /** Runs the app until it has been quiet for a while (print jobs run on their own thread). */
    private void settle() throws InterruptedException {
        for (int quiet = 0; quiet < 5; Thread.sleep(40)) {
            shadowOf(Looper.getMainLooper()).idle();
            quiet = report() ? 0 : quiet + 1;
        }
        for (Map.Entry<String, List<byte[]>> printer : BluetoothPrinter.received().entrySet()) {
            List<byte[]> writes = printer.getValue();
            int done = printed.getOrDefault(printer.getKey(), 0);
            if (writes.size() == done) continue;
            StringBuilder text = new StringBuilder();
            int bytes = 0;
            for (byte[] write : writes.subList(done, writes.size())) {
                bytes += write.length;
                text.append(escape(new String(write, StandardCharsets.ISO_8859_1)));
            }
            out.println("[printer " + printer.getKey() + "] received " + bytes + " bytes in "
                + (writes.size() - done) + " writes: " + text);
            printed.put(printer.getKey(), writes.size());
        }
    }

    private boolean report() {
        boolean any = false;
        for (String event; (event = EVENTS.poll()) != null; any = true) out.println(event);
        for (Intent started; (started = shadowOf(activity).getNextStartedActivity()) != null; any = true) {
            if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(started.getAction())) {
                permissions = started;
                out.println("[permission] asks for " + String.join(", ", started.getStringArrayExtra(PERMISSION_NAMES)) + "  (grant or deny)");
            } else if (started.getComponent() != null && started.getComponent().getClassName().equals(PortraitCaptureActivity.class.getName())) {
                scanner = started;
                StringBuilder settings = new StringBuilder();
                for (String key : new TreeSet<>(started.getExtras().keySet())) settings.append(" ").append(key).append("=").append(started.getExtras().get(key));
                out.println("[scanner] opens PortraitCaptureActivity with" + settings + "  (scan CODE or scan-cancel)");
            } else {
                out.println("[open] " + started.getAction() + " " + started.getDataString());
            }
        }
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (dialog != null && dialog != lastDialog && dialog.isShowing()) {
            lastDialog = dialog;
            any = true;
            StringBuilder items = new StringBuilder();
            CharSequence[] labels = shadowOf(dialog).getItems();
            for (int i = 0; labels != null && i < labels.length; i++) items.append("  ").append(i).append(") ").append(escape(labels[i].toString()));
            out.println("[dialog] " + shadowOf(dialog).getTitle() + ":" + items + "  (pick N or cancel)");
        }
        return any;
    }

    private static String unescape(String text) {
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c != '\\' || i + 1 == text.length()) { result.append(c); continue; }
            char next = text.charAt(++i);
            if (next == 'x' && i + 2 < text.length()) {
                result.append((char) Integer.parseInt(text.substring(i + 1, i + 3), 16));
                i += 2;
            } else {
                result.append(next == 'n' ? '\n' : next == 'r' ? '\r' : next == 't' ? '\t' : next);
            }
        }
        return result.toString();
    }

    private static String escape(String text) {
        StringBuilder result = new StringBuilder();
        for (char c : text.toCharArray()) {
            if (c == '\n') result.append("\\n");
            else if (c < ' ' || c > '~' && c < 0xA0) result.append(String.format("\\x%02X", (int) c));
            else result.append(c);
        }
        return result.toString();
    }
}
