/*
 * Contract between the payment SDK and the Tap to Pay service. DefaultTtpClient forwards each call
 * as a service request, and SimulatedTtpClient reuses that path over its own connection. Every
 * call suspends, so it must be made from a coroutine.
 */
package com.stripe.cots.common

import com.stripe.cots.aidlservice.TtpActivateReaderResponse
import com.stripe.cots.aidlservice.TtpCollectPaymentMethodResponse
import com.stripe.cots.aidlservice.TtpCollectPinResponse
import com.stripe.cots.aidlservice.TtpDiscoverReaderResponse
import com.stripe.cots.aidlservice.TtpDisplaySurchargeConsentResponse
import com.stripe.cots.aidlservice.TtpHandleNonCardPaymentMethodConfirmationResponse
import com.stripe.cots.aidlservice.TtpLocaleConfig
import com.stripe.cots.aidlservice.TtpUpdateReaderResponse
import com.stripe.cots.aidlservice.TtpUxConfiguration
import com.stripe.cots.common.compatibility.DeviceCompatibilityError
import com.stripe.currency.Amount
import com.stripe.transaction.ChargeAttempt
import com.stripe.transaction.NonCardPaymentMethodData

/** The calls that the payment SDK makes to the Tap to Pay service. */
interface TtpClient {
    /**
     * Takes the strings in the same order as TtpActivateReaderRequest's fields, tags 1 to 8,
     * followed by the locale.
     */
    suspend fun activateReader(
        stripeSessionToken: String,
        sdkRpcSessionToken: String,
        readerRpcSessionToken: String,
        accountId: String,
        clientType: String,
        clientVersion: String,
        deviceUuid: String,
        countryCode: String,
        localeConfig: TtpLocaleConfig,
    ): TtpActivateReaderResponse

    /** Why this device can't be a Tap to Pay reader, or null when it can. */
    suspend fun checkDeviceCompatibility(): DeviceCompatibilityError?

    suspend fun discoverReader(): TtpDiscoverReaderResponse

    /**
     * DefaultTtpClient sends only the parameters' amount.
     */
    suspend fun collectPaymentMethod(parameters: TtpCollectionParameters): TtpCollectPaymentMethodResponse

    suspend fun collectPin(amount: Amount): TtpCollectPinResponse

    suspend fun displaySurchargeConsent(
        amount: Amount,
        amountSurcharge: Amount,
        surchargeConsentNotice: String,
        uxConfiguration: TtpUxConfiguration?,
    ): TtpDisplaySurchargeConsentResponse

    /**
     * Returns nothing; DefaultTtpClient discards the service's empty reply.
     */
    suspend fun cancelCollectPaymentMethod()

    suspend fun cancelSurchargeConsent()

    /**
     * In DefaultTtpClient this goes to the connection manager's disconnect, not through a request.
     */
    suspend fun disconnectReader()

    suspend fun updateReader(): TtpUpdateReaderResponse

    /**
     * DefaultTtpClient sends the attempt's result as a TtpChargeAttempt and keeps no reply data.
     */
    suspend fun onChargeAttemptChanged(attempt: ChargeAttempt)

    suspend fun onCollectPaymentMethodApiError()

    /**
     * DefaultTtpClient sends the type name, bytes and completion flag, and returns the service's
     * decoded reply.
     */
    suspend fun handleNonCardPaymentMethodConfirmationResponse(
        data: NonCardPaymentMethodData,
    ): TtpHandleNonCardPaymentMethodConfirmationResponse
}
