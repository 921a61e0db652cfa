/*
 * Wire protobuf message for the reader-activation call, with nine optional fields under tags 1 to
 * 9: eight strings and a nested TtpLocaleConfig. Every field defaults to null, and a null field is
 * left out of the encoded bytes. unknownFields holds any tags this schema doesn't know, so they
 * survive a decode followed by an encode.
 */
package com.stripe.cots.aidlservice

import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.WireField
import okio.ByteString

/** Activates the Tap to Pay reader for an account, with the sessions and the app that use it. */
class TtpActivateReaderRequest(
  @field:WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  val stripe_session_token: String? = null,
  @field:WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  val sdk_rpc_session_token: String? = null,
  @field:WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  val reader_rpc_session_token: String? = null,
  @field:WireField(tag = 4, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  val account_id: String? = null,
  @field:WireField(tag = 5, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  val client_type: String? = null,
  @field:WireField(tag = 6, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  val client_version: String? = null,
  @field:WireField(tag = 7, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  val device_uuid: String? = null,
  @field:WireField(tag = 8, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  val country_code: String? = null,
  @field:WireField(tag = 9, adapter = "com.stripe.cots.aidlservice.TtpLocaleConfig#ADAPTER")
  val locale_config: TtpLocaleConfig? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<TtpActivateReaderRequest, Nothing>(ADAPTER, unknownFields) {
  /**
   * There is no builder, since the builder type is Nothing, so a changed copy must be made through
   * the constructor.
   */
  override fun newBuilder(): Nothing = throw AssertionError("Built through its constructor")

  companion object {
    // Built by reflection over the @WireField annotations, so the tag numbers fix the wire format,
    // not the order of the properties.
    @JvmField
    val ADAPTER: ProtoAdapter<TtpActivateReaderRequest> = ProtoAdapter.newMessageAdapter(TtpActivateReaderRequest::class.java)
  }
}
