/*
 * Wire message that identifies the reader by a serial-number string under tag 1. It is nested in
 * the activate, discover and update replies.
 */
package com.stripe.cots.aidlservice

import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.WireField
import okio.ByteString

/** The Tap to Pay reader of this device. */
class TtpReader(
  @field:WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  val serial_number: String? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<TtpReader, Nothing>(ADAPTER, unknownFields) {
  override fun newBuilder(): Nothing = throw AssertionError("Built through its constructor")

  companion object {
    // Those replies' adapters decode this message through this adapter, which their annotations
    // name.
    @JvmField
    val ADAPTER: ProtoAdapter<TtpReader> = ProtoAdapter.newMessageAdapter(TtpReader::class.java)
  }
}
