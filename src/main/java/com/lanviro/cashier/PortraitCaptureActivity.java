/*
 * Reuses the barcode scanner library's capture screen unchanged, under its own class name.
 */
package com.lanviro.cashier;

import com.journeyapps.barcodescanner.CaptureActivity;

public final class PortraitCaptureActivity extends CaptureActivity {
}
