package com.stripe.cots.aidlservice

import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import okio.ByteString

/** The request or answer of a Tap to Pay call that carries no data. */
class TtpEmpty(
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<TtpEmpty, Nothing>(ADAPTER, unknownFields) {
  override fun newBuilder(): Nothing = throw AssertionError("Built through its constructor")

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<TtpEmpty> = ProtoAdapter.newMessageAdapter(TtpEmpty::class.java)
  }
}
