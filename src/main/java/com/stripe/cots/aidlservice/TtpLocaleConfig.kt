/*
 * Wire message with one string, the language tag, under tag 1. It travels inside
 * TtpActivateReaderRequest as that message's tag 9.
 */
package com.stripe.cots.aidlservice

import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.WireField
import okio.ByteString

/** The language that the Tap to Pay screens show, as a BCP 47 tag. */
class TtpLocaleConfig(
  @field:WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  val language_tag: String? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<TtpLocaleConfig, Nothing>(ADAPTER, unknownFields) {
  override fun newBuilder(): Nothing = throw AssertionError("Built through its constructor")

  companion object {
    // The activation request's adapter encodes this message through this adapter, which its
    // annotation names.
    @JvmField
    val ADAPTER: ProtoAdapter<TtpLocaleConfig> = ProtoAdapter.newMessageAdapter(TtpLocaleConfig::class.java)
  }
}
