/*
 * Wire message reporting a charge attempt's result as a bool (tag 1), with a string (tag 2) for
 * the passthrough type of invalid data. DefaultTtpClient sends either successful=true with no
 * type, or false together with the type's name.
 */
package com.stripe.cots.aidlservice

import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.WireField
import okio.ByteString

/** Where the charge attempt of the payment being collected stands. */
class TtpChargeAttempt(
  @field:WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#BOOL")
  val successful: Boolean? = null,
  @field:WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  val invalid_passthrough_type: String? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<TtpChargeAttempt, Nothing>(ADAPTER, unknownFields) {
  override fun newBuilder(): Nothing = throw AssertionError("Built through its constructor")

  companion object {
    // Adapter built by reflection over the two annotated fields.
    @JvmField
    val ADAPTER: ProtoAdapter<TtpChargeAttempt> = ProtoAdapter.newMessageAdapter(TtpChargeAttempt::class.java)
  }
}
