package com.stripe.core.lpmuiplatform

import android.content.Context
import com.stripe.payserver.lib.lpm_ui_platform.terminal.PaymentMethodSpecs
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Reads the payment-method specs that the app's Tap to Pay specs provider serves.
 */
class PaymentMethodSpecsLoader @Inject constructor(private val context: Context) {
    /** The specs, or null when the provider serves none or they can't be read. */
    suspend fun load(): PaymentMethodSpecs? = withContext(Dispatchers.IO) {
        runCatching {
            context.contentResolver.openInputStream(getTtpPaymentMethodSpecsUri(context.packageName))
                ?.use { PaymentMethodSpecs.ADAPTER.decode(it) }
        }.getOrNull()
    }
}
