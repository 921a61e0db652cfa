/*
 * Wire message that carries the compatibility error as an enum under tag 1. It is nested under tag
 * 2 of TtpDiscoverReaderResponse.
 */
package com.stripe.cots.aidlservice

import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.WireField
import okio.ByteString

/** Why this device cannot be a Tap to Pay reader. */
class TtpDiscoverReaderError(
  @field:WireField(tag = 1, adapter = "com.stripe.cots.aidlservice.TtpDeviceCompatibilityError#ADAPTER")
  val compatibility_error: TtpDeviceCompatibilityError? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<TtpDiscoverReaderError, Nothing>(ADAPTER, unknownFields) {
  override fun newBuilder(): Nothing = throw AssertionError("Built through its constructor")

  companion object {
    // The enum field is decoded through TtpDeviceCompatibilityError.ADAPTER, which its annotation
    // names.
    @JvmField
    val ADAPTER: ProtoAdapter<TtpDiscoverReaderError> = ProtoAdapter.newMessageAdapter(TtpDiscoverReaderError::class.java)
  }
}
