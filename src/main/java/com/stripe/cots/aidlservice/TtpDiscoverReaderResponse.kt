/*
 * Wire message answering discovery, with two optional nested messages: a TtpReader under tag 1 and
 * a TtpDiscoverReaderError under tag 2. Nothing in the type stops both, or neither, from being
 * set, so code reading it must null-check each field.
 */
package com.stripe.cots.aidlservice

import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.WireField
import okio.ByteString

/** The reader found on this device, or why there is none. */
class TtpDiscoverReaderResponse(
  @field:WireField(tag = 1, adapter = "com.stripe.cots.aidlservice.TtpReader#ADAPTER")
  val reader: TtpReader? = null,
  @field:WireField(tag = 2, adapter = "com.stripe.cots.aidlservice.TtpDiscoverReaderError#ADAPTER")
  val error: TtpDiscoverReaderError? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<TtpDiscoverReaderResponse, Nothing>(ADAPTER, unknownFields) {
  override fun newBuilder(): Nothing = throw AssertionError("Built through its constructor")

  companion object {
    // makeRequest uses this adapter to decode the discovery reply.
    @JvmField
    val ADAPTER: ProtoAdapter<TtpDiscoverReaderResponse> = ProtoAdapter.newMessageAdapter(TtpDiscoverReaderResponse::class.java)
  }
}
