package com.stripe.core.lpmuiplatform

import android.net.Uri

/** The authority of the Tap to Pay payment-method specs provider, after the app's package name. */
const val TTP_PAYMENT_METHOD_SPECS_AUTHORITY_SUFFIX = "ttppaymentmethodspecs"

/** Where the Tap to Pay payment-method specs of the app [packageName] are served. */
fun getTtpPaymentMethodSpecsUri(packageName: String): Uri =
    Uri.parse("content://$packageName.$TTP_PAYMENT_METHOD_SPECS_AUTHORITY_SUFFIX/payment_method_specs")
