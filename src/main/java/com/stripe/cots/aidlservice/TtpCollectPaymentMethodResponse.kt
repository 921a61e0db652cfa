/*
 * Wire message answering the card collection, with the amount nested as a TtpAmount under tag 1.
 * The field reads as null when the service did not send it.
 */
package com.stripe.cots.aidlservice

import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.WireField
import okio.ByteString

/** The amount for which a card was collected. */
class TtpCollectPaymentMethodResponse(
  @field:WireField(tag = 1, adapter = "com.stripe.cots.aidlservice.TtpAmount#ADAPTER")
  val amount: TtpAmount? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<TtpCollectPaymentMethodResponse, Nothing>(ADAPTER, unknownFields) {
  override fun newBuilder(): Nothing = throw AssertionError("Built through its constructor")

  companion object {
    // makeRequest uses this adapter to decode the collection reply.
    @JvmField
    val ADAPTER: ProtoAdapter<TtpCollectPaymentMethodResponse> = ProtoAdapter.newMessageAdapter(TtpCollectPaymentMethodResponse::class.java)
  }
}
