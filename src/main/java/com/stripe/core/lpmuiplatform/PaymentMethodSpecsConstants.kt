package com.stripe.core.lpmuiplatform

import android.net.Uri

/**
 * Where the Tap to Pay payment-method specs of the app [packageName] are served: its provider's
 * authority is the package name and `.ttppaymentmethodspecs`.
 */
fun getTtpPaymentMethodSpecsUri(packageName: String): Uri =
    Uri.parse("content://$packageName.ttppaymentmethodspecs/payment_method_specs")
