/*
 * Wire message answering surcharge consent, with one TtpAmount under tag 1. The field reads as
 * null when the reply omits it.
 */
package com.stripe.cots.aidlservice

import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.WireField
import okio.ByteString

/** The total that the cardholder accepted: the amount with its surcharge. */
class TtpDisplaySurchargeConsentResponse(
  @field:WireField(tag = 1, adapter = "com.stripe.cots.aidlservice.TtpAmount#ADAPTER")
  val total: TtpAmount? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<TtpDisplaySurchargeConsentResponse, Nothing>(ADAPTER, unknownFields) {
  override fun newBuilder(): Nothing = throw AssertionError("Built through its constructor")

  companion object {
    // makeRequest uses this adapter to decode the consent reply.
    @JvmField
    val ADAPTER: ProtoAdapter<TtpDisplaySurchargeConsentResponse> = ProtoAdapter.newMessageAdapter(TtpDisplaySurchargeConsentResponse::class.java)
  }
}
