package com.stripe.stripeterminal.internal.common.adapter

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import com.stripe.cots.common.TtpClient
import com.stripe.currency.Amount
import com.stripe.localeconfig.LocaleConfigRepository
import com.stripe.stripeterminal.external.models.TerminalErrorCode
import com.stripe.stripeterminal.external.models.TerminalException
import com.stripe.terminal.appinfo.ApplicationInformationProvider
import com.stripe.transaction.NonCardPaymentMethodData

/**
 * The Tap to Pay reader's adapter: it reaches the Tap to Pay service through [ttpClient], and shows
 * the service's screens while [lifecycleOwner] (the app's process, by default) is started.
 */
class TtpAdapter(
    applicationInformationProvider: ApplicationInformationProvider,
    private val ttpClient: TtpClient,
    val localeConfigRepository: LocaleConfigRepository,
    val lifecycleOwner: LifecycleOwner = ProcessLifecycleOwner.get(),
) {
    val appInfo = applicationInformationProvider.appInfo

    /** Shows a non-card payment method's confirmation; a failed call is a [TerminalException]. */
    suspend fun handleNonCardPaymentMethodConfirmationResponse(data: NonCardPaymentMethodData) {
        try {
            ttpClient.handleNonCardPaymentMethodConfirmationResponseAidl(data)
        } catch (e: TerminalException) {
            throw e
        } catch (e: Exception) {
            throw TerminalException(TerminalErrorCode.UNEXPECTED_SDK_ERROR, e.message.orEmpty(), e)
        }
    }

    /** The payment being collected. */
    data class CachedPayment(val amount: Amount)
}
