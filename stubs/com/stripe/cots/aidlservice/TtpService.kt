/*
 * Stand-in for the Tap to Pay service: another app's service, which reads cards over NFC with its
 * own kernel, keys and screens. It is not rebuilt here. This plain service answers the payment SDK's
 * AIDL requests from what they carry: it activates this device's reader for an account, reports the
 * reader, takes each payment, PIN and surcharge request for the amount given (with no card or
 * cardholder), and refuses them while no reader is activated.
 */
package com.stripe.cots.aidlservice

import android.app.Service
import android.content.Intent
import android.os.Build
import android.os.IBinder
import com.squareup.wire.Message
import com.stripe.core.aidlrpc.AidlRpcListener
import com.stripe.core.aidlrpc.AidlRpcService
import com.stripe.cots.common.TtpServiceRequestName
import com.stripe.cots.common.TtpServiceRequestName.*
import com.stripe.proto.net.rpc.base.RpcResponse
import okio.ByteString.Companion.toByteString

open class TtpService : Service() {
    /** The serial number of this device's reader. */
    protected open val serialNumber: String
        get() = "TTP-${Build.MODEL}"

    private var activatedReader: TtpReader? = null

    override fun onBind(intent: Intent): IBinder = object : AidlRpcService.Stub() {
        override fun makeRequest(service: String, method: String, request: ByteArray, listener: AidlRpcListener) {
            listener.onComplete(answer(service, method, request).encode())
        }
    }

    @Synchronized
    private fun answer(service: String, method: String, request: ByteArray): RpcResponse {
        val name = TtpServiceRequestName.entries.firstOrNull { it.name == method }
        if (service != TTP_SERVICE || name == null) {
            return RpcResponse(rpc_error_code = UNKNOWN_METHOD, error_message = "No method $service/$method")
        }
        if (activatedReader == null && name in NEEDS_ACTIVATED_READER) {
            return RpcResponse(app_error_code = READER_NOT_ACTIVATED, error_message = "No reader is activated")
        }
        val response: Message<*, *> = when (name) {
            ACTIVATE_READER -> {
                val activation = TtpActivateReaderRequest.ADAPTER.decode(request)
                if (activation.account_id.isNullOrEmpty() || activation.stripe_session_token.isNullOrEmpty()) {
                    return RpcResponse(app_error_code = INVALID_ACTIVATION, error_message = "No account or session")
                }
                activatedReader = TtpReader(serialNumber)
                TtpActivateReaderResponse(activatedReader)
            }
            DISCOVER_READER -> TtpDiscoverReaderResponse(TtpReader(serialNumber))
            COLLECT_PAYMENT_METHOD -> TtpCollectPaymentMethodResponse(TtpAmount.ADAPTER.decode(request))
            COLLECT_PIN -> TtpCollectPinResponse(TtpAmount.ADAPTER.decode(request))
            DISPLAY_SURCHARGE_CONSENT -> {
                val consent = TtpDisplaySurchargeConsentRequest.ADAPTER.decode(request)
                val total = (consent.amount?.value ?: 0) + (consent.surcharge?.value ?: 0)
                TtpDisplaySurchargeConsentResponse(TtpAmount(total, consent.amount?.currency))
            }
            UPDATE_READER -> TtpUpdateReaderResponse(activatedReader)
            HANDLE_NON_CARD_PAYMENT_METHOD_CONFIRMATION_RESPONSE -> TtpHandleNonCardPaymentMethodConfirmationResponse(
                TtpHandleNonCardPaymentMethodConfirmationRequest.ADAPTER.decode(request).payment_method_type,
            )
            DISCONNECT_READER -> {
                activatedReader = null
                TtpDisconnectReaderResponse()
            }
            CANCEL_COLLECT_PAYMENT_METHOD, CANCEL_SURCHARGE_CONSENT, ON_CHARGE_ATTEMPT_CHANGED,
            ON_COLLECT_PAYMENT_METHOD_API_ERROR -> TtpEmpty()
        }
        return RpcResponse(response = response.encode().toByteString())
    }

    private companion object {
        const val TTP_SERVICE = "TTP_SERVICE"
        const val UNKNOWN_METHOD = 12
        const val READER_NOT_ACTIVATED = 1
        const val INVALID_ACTIVATION = 2
        val NEEDS_ACTIVATED_READER = setOf(
            COLLECT_PAYMENT_METHOD, COLLECT_PIN, DISPLAY_SURCHARGE_CONSENT, UPDATE_READER,
            HANDLE_NON_CARD_PAYMENT_METHOD_CONFIRMATION_RESPONSE,
        )
    }
}
