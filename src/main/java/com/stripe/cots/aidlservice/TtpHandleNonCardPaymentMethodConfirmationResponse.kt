/*
 * Wire message answering the non-card confirmation, with the payment method type as a string under
 * tag 1. The field reads as null when it is absent.
 */
package com.stripe.cots.aidlservice

import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.WireField
import okio.ByteString

/** The payment method whose confirmation is shown. */
class TtpHandleNonCardPaymentMethodConfirmationResponse(
  @field:WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  val payment_method_type: String? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<TtpHandleNonCardPaymentMethodConfirmationResponse, Nothing>(ADAPTER, unknownFields) {
  override fun newBuilder(): Nothing = throw AssertionError("Built through its constructor")

  companion object {
    // makeRequest uses this adapter to decode the confirmation reply.
    @JvmField
    val ADAPTER: ProtoAdapter<TtpHandleNonCardPaymentMethodConfirmationResponse> = ProtoAdapter.newMessageAdapter(TtpHandleNonCardPaymentMethodConfirmationResponse::class.java)
  }
}
