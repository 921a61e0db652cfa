/*
 * Wire message answering activation, with the activated reader nested as a TtpReader under tag 1.
 * When no reader was sent, the field decodes as null.
 */
package com.stripe.cots.aidlservice

import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.WireField
import okio.ByteString

/** The reader that was activated. */
class TtpActivateReaderResponse(
  @field:WireField(tag = 1, adapter = "com.stripe.cots.aidlservice.TtpReader#ADAPTER")
  val reader: TtpReader? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<TtpActivateReaderResponse, Nothing>(ADAPTER, unknownFields) {
  /**
   * No builder is offered, so copies go through the constructor.
   */
  override fun newBuilder(): Nothing = throw AssertionError("Built through its constructor")

  companion object {
    // DefaultTtpClient hands this adapter to makeRequest to decode the service's reply.
    @JvmField
    val ADAPTER: ProtoAdapter<TtpActivateReaderResponse> = ProtoAdapter.newMessageAdapter(TtpActivateReaderResponse::class.java)
  }
}
