/*
 * Wire message with no fields, for the disconnect call. It encodes to zero bytes unless
 * unknownFields holds data.
 */
package com.stripe.cots.aidlservice

import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import okio.ByteString

/** Disconnects the Tap to Pay reader. */
class TtpDisconnectReaderRequest(
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<TtpDisconnectReaderRequest, Nothing>(ADAPTER, unknownFields) {
  override fun newBuilder(): Nothing = throw AssertionError("Built through its constructor")

  companion object {
    // Reflective adapter; it has no annotated fields to map.
    @JvmField
    val ADAPTER: ProtoAdapter<TtpDisconnectReaderRequest> = ProtoAdapter.newMessageAdapter(TtpDisconnectReaderRequest::class.java)
  }
}
