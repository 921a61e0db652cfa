/*
 * Wire message for the non-card confirmation call, holding the method's type name (tag 1), raw
 * bytes (tag 2) and a completion flag (tag 3). DefaultTtpClient passes these to the constructor by
 * position, so the order type, data, flag must stay as it is.
 */
package com.stripe.cots.aidlservice

import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.WireField
import okio.ByteString

/** Shows a non-card payment method's confirmation, such as a QR code image. */
class TtpHandleNonCardPaymentMethodConfirmationRequest(
  @field:WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  val payment_method_type: String? = null,
  @field:WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#BYTES")
  val data: ByteString? = null,
  @field:WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#BOOL")
  val is_complete: Boolean? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<TtpHandleNonCardPaymentMethodConfirmationRequest, Nothing>(ADAPTER, unknownFields) {
  /**
   * No builder is offered, so copies go through the constructor.
   */
  override fun newBuilder(): Nothing = throw AssertionError("Built through its constructor")

  companion object {
    // The bytes field is encoded as protobuf bytes, with no change to its content.
    @JvmField
    val ADAPTER: ProtoAdapter<TtpHandleNonCardPaymentMethodConfirmationRequest> = ProtoAdapter.newMessageAdapter(TtpHandleNonCardPaymentMethodConfirmationRequest::class.java)
  }
}
