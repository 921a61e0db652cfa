/*
 * Wire message pairing an int64 value (tag 1) with a currency string (tag 2). DefaultTtpClient
 * fills it from an Amount and lower-cases the currency, so 10.50 USD travels as value 1050 and
 * currency "usd".
 */
package com.stripe.cots.aidlservice

import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.WireField
import okio.ByteString

/** An amount in the currency's smallest unit, with its ISO 4217 currency code. */
class TtpAmount(
  @field:WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#INT64")
  val value: Long? = null,
  @field:WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  val currency: String? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<TtpAmount, Nothing>(ADAPTER, unknownFields) {
  override fun newBuilder(): Nothing = throw AssertionError("Built through its constructor")

  companion object {
    // This adapter also encodes the whole request body of the collect-card and collect-PIN calls,
    // which send a bare TtpAmount.
    @JvmField
    val ADAPTER: ProtoAdapter<TtpAmount> = ProtoAdapter.newMessageAdapter(TtpAmount::class.java)
  }
}
