/*
 * Wire message for the surcharge-consent call, holding the base amount (tag 1), the surcharge (tag
 * 2), the notice text (tag 3) and an optional UX configuration (tag 4). DefaultTtpClient fills all
 * four from its arguments in that order. A null configuration simply leaves tag 4 out.
 */
package com.stripe.cots.aidlservice

import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.WireField
import okio.ByteString

/** Asks the cardholder to accept a surcharge on a payment, with the notice shown. */
class TtpDisplaySurchargeConsentRequest(
  @field:WireField(tag = 1, adapter = "com.stripe.cots.aidlservice.TtpAmount#ADAPTER")
  val amount: TtpAmount? = null,
  @field:WireField(tag = 2, adapter = "com.stripe.cots.aidlservice.TtpAmount#ADAPTER")
  val surcharge: TtpAmount? = null,
  @field:WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  val notice: String? = null,
  @field:WireField(tag = 4, adapter = "com.stripe.cots.aidlservice.TtpUxConfiguration#ADAPTER")
  val ux_configuration: TtpUxConfiguration? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<TtpDisplaySurchargeConsentRequest, Nothing>(ADAPTER, unknownFields) {
  /**
   * No builder is offered, so copies go through the constructor.
   */
  override fun newBuilder(): Nothing = throw AssertionError("Built through its constructor")

  companion object {
    // Encodes the nested amounts and the configuration through the adapters named in their
    // annotations.
    @JvmField
    val ADAPTER: ProtoAdapter<TtpDisplaySurchargeConsentRequest> = ProtoAdapter.newMessageAdapter(TtpDisplaySurchargeConsentRequest::class.java)
  }
}
