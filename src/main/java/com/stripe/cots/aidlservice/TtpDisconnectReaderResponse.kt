/*
 * Wire message with no fields, answering the disconnect. Only unknownFields can carry any bytes.
 */
package com.stripe.cots.aidlservice

import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import okio.ByteString

/** The reader is disconnected. */
class TtpDisconnectReaderResponse(
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<TtpDisconnectReaderResponse, Nothing>(ADAPTER, unknownFields) {
  override fun newBuilder(): Nothing = throw AssertionError("Built through its constructor")

  companion object {
    // Reflective adapter; it has no annotated fields to map.
    @JvmField
    val ADAPTER: ProtoAdapter<TtpDisconnectReaderResponse> = ProtoAdapter.newMessageAdapter(TtpDisconnectReaderResponse::class.java)
  }
}
