package com.stripe.cots.aidlservice

import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import okio.ByteString

/** How the Tap to Pay screens look, as the app set it. */
class TtpUxConfiguration(
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<TtpUxConfiguration, Nothing>(ADAPTER, unknownFields) {
  override fun newBuilder(): Nothing = throw AssertionError("Built through its constructor")

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<TtpUxConfiguration> = ProtoAdapter.newMessageAdapter(TtpUxConfiguration::class.java)
  }
}
