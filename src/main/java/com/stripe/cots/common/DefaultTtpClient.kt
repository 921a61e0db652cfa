/*
 * Turns each TtpClient call into one request to the Tap to Pay service. It wraps the arguments in
 * a Wire message and gives makeRequest a request name, that message and the reply's adapter, then
 * returns the decoded reply. Calls that need no data back still decode a TtpEmpty and discard it.
 * Only the compatibility check runs on this device, and disconnect goes to the connection
 * manager's own disconnect. The class is open, so SimulatedTtpClient reuses it with its own
 * connection manager.
 */
package com.stripe.cots.common

import com.stripe.cots.aidlservice.TtpActivateReaderRequest
import com.stripe.cots.aidlservice.TtpActivateReaderResponse
import com.stripe.cots.aidlservice.TtpAmount
import com.stripe.cots.aidlservice.TtpChargeAttempt
import com.stripe.cots.aidlservice.TtpCollectPaymentMethodResponse
import com.stripe.cots.aidlservice.TtpCollectPinResponse
import com.stripe.cots.aidlservice.TtpDiscoverReaderResponse
import com.stripe.cots.aidlservice.TtpDisplaySurchargeConsentRequest
import com.stripe.cots.aidlservice.TtpDisplaySurchargeConsentResponse
import com.stripe.cots.aidlservice.TtpEmpty
import com.stripe.cots.aidlservice.TtpHandleNonCardPaymentMethodConfirmationRequest
import com.stripe.cots.aidlservice.TtpHandleNonCardPaymentMethodConfirmationResponse
import com.stripe.cots.aidlservice.TtpLocaleConfig
import com.stripe.cots.aidlservice.TtpUpdateReaderResponse
import com.stripe.cots.aidlservice.TtpUxConfiguration
import com.stripe.cots.common.compatibility.DeviceCompatibilityError
import com.stripe.cots.common.compatibility.PreFlightChecks
import com.stripe.currency.Amount
import com.stripe.transaction.ChargeAttempt
import com.stripe.transaction.NonCardPaymentMethodData

/**
 * Makes each call a request to the Tap to Pay service through [connectionManager]; the device's
 * compatibility is checked here, by [preFlightChecks] (none: every device passes).
 */
open class DefaultTtpClient(
    private val connectionManager: TtpConnectionManager,
    private val preFlightChecks: PreFlightChecks?,
) : TtpClient {
    /**
     * The arguments go by position into the request constructor, whose order follows tags 1 to 9.
     * Eight of them are strings, so swapping two would still compile but send each value under the
     * other's tag.
     */
    override suspend fun activateReader(
        stripeSessionToken: String,
        sdkRpcSessionToken: String,
        readerRpcSessionToken: String,
        accountId: String,
        clientType: String,
        clientVersion: String,
        deviceUuid: String,
        countryCode: String,
        localeConfig: TtpLocaleConfig,
    ): TtpActivateReaderResponse = connectionManager.makeRequest(
        TtpServiceRequestName.ACTIVATE_READER,
        TtpActivateReaderRequest(
            stripeSessionToken, sdkRpcSessionToken, readerRpcSessionToken, accountId,
            clientType, clientVersion, deviceUuid, countryCode, localeConfig,
        ),
        TtpActivateReaderResponse.ADAPTER,
    )

    /**
     * This check runs on this device, not through the service. When there are no checks, the ?.
     * call returns null, the value that means the device can be a reader.
     */
    override suspend fun checkDeviceCompatibility(): DeviceCompatibilityError? = preFlightChecks?.check()

    /**
     * Discovery sends an empty TtpEmpty request.
     */
    override suspend fun discoverReader(): TtpDiscoverReaderResponse =
        connectionManager.makeRequest(TtpServiceRequestName.DISCOVER_READER, TtpEmpty(), TtpDiscoverReaderResponse.ADAPTER)

    /**
     * Only the amount is sent: the request body is the TtpAmount itself, not a wrapper around it.
     */
    override suspend fun collectPaymentMethod(parameters: TtpCollectionParameters): TtpCollectPaymentMethodResponse =
        connectionManager.makeRequest(
            TtpServiceRequestName.COLLECT_PAYMENT_METHOD,
            parameters.amount.toProto(),
            TtpCollectPaymentMethodResponse.ADAPTER,
        )

    override suspend fun collectPin(amount: Amount): TtpCollectPinResponse =
        connectionManager.makeRequest(TtpServiceRequestName.COLLECT_PIN, amount.toProto(), TtpCollectPinResponse.ADAPTER)

    /**
     * Each amount goes through toProto separately, so each carries its own lower-cased currency.
     */
    override suspend fun displaySurchargeConsent(
        amount: Amount,
        amountSurcharge: Amount,
        surchargeConsentNotice: String,
        uxConfiguration: TtpUxConfiguration?,
    ): TtpDisplaySurchargeConsentResponse = connectionManager.makeRequest(
        TtpServiceRequestName.DISPLAY_SURCHARGE_CONSENT,
        TtpDisplaySurchargeConsentRequest(amount.toProto(), amountSurcharge.toProto(), surchargeConsentNotice, uxConfiguration),
        TtpDisplaySurchargeConsentResponse.ADAPTER,
    )

    /**
     * The reply is decoded as TtpEmpty and discarded.
     */
    override suspend fun cancelCollectPaymentMethod() {
        connectionManager.makeRequest(TtpServiceRequestName.CANCEL_COLLECT_PAYMENT_METHOD, TtpEmpty(), TtpEmpty.ADAPTER)
    }

    override suspend fun cancelSurchargeConsent() {
        connectionManager.makeRequest(TtpServiceRequestName.CANCEL_SURCHARGE_CONSENT, TtpEmpty(), TtpEmpty.ADAPTER)
    }

    /**
     * No request message is built here; the connection manager's disconnect does the work.
     */
    override suspend fun disconnectReader() = connectionManager.disconnect()

    override suspend fun updateReader(): TtpUpdateReaderResponse =
        connectionManager.makeRequest(TtpServiceRequestName.UPDATE_READER, TtpEmpty(), TtpUpdateReaderResponse.ADAPTER)

    /**
     * Maps the SDK's attempt into a TtpChargeAttempt, sends it, and drops the empty reply.
     */
    override suspend fun onChargeAttemptChanged(attempt: ChargeAttempt) {
        // Because the when is used as a value without an else, it must cover every ChargeAttempt
        // kind. A successful attempt leaves invalid_passthrough_type null, so tag 2 is not sent.
        val request = when (attempt) {
            is ChargeAttempt.CompletedAttempt.SuccessfulCollectedData -> TtpChargeAttempt(successful = true)
            is ChargeAttempt.CompletedAttempt.InvalidCollectedData ->
                TtpChargeAttempt(successful = false, invalid_passthrough_type = attempt.passthroughType.name)
        }
        connectionManager.makeRequest(TtpServiceRequestName.ON_CHARGE_ATTEMPT_CHANGED, request, TtpEmpty.ADAPTER)
    }

    override suspend fun onCollectPaymentMethodApiError() {
        connectionManager.makeRequest(TtpServiceRequestName.ON_COLLECT_PAYMENT_METHOD_API_ERROR, TtpEmpty(), TtpEmpty.ADAPTER)
    }

    /**
     * Copies the type name, the bytes and the completion flag into tags 1 to 3, in that order.
     */
    override suspend fun handleNonCardPaymentMethodConfirmationResponse(
        data: NonCardPaymentMethodData,
    ): TtpHandleNonCardPaymentMethodConfirmationResponse = connectionManager.makeRequest(
        TtpServiceRequestName.HANDLE_NON_CARD_PAYMENT_METHOD_CONFIRMATION_RESPONSE,
        TtpHandleNonCardPaymentMethodConfirmationRequest(data.paymentMethodType.typeName, data.data, data.isComplete),
        TtpHandleNonCardPaymentMethodConfirmationResponse.ADAPTER,
    )

    /**
     * Lower-cases the currency name, so an Amount of 1050 in USD becomes TtpAmount(1050, "usd").
     */
    private fun Amount.toProto() = TtpAmount(value, currency.name.lowercase())
}
