/*
 * Carries one event for upload to the ClientLogger service as a Wire message: a name, a
 * millisecond timestamp and string tags. ReportEventRequest holds a list of these and encodes each
 * one through ADAPTER. The name and timestamp are not written when empty or zero.
 */
package com.stripe.proto.terminal.clientlogger.pub.api

import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.WireField
import okio.ByteString

/**
 * An event, as the ClientLogger service takes it.
 */
class ProxyEventPb(
  @field:WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.OMIT_IDENTITY)
  val name: String = "",
  @field:WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#INT64", label = WireField.Label.OMIT_IDENTITY)
  val timestamp_ms: Long = 0,
  @field:WireField(tag = 3, keyAdapter = "com.squareup.wire.ProtoAdapter#STRING", adapter = "com.squareup.wire.ProtoAdapter#STRING")
  val tags: Map<String, String> = emptyMap(),
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<ProxyEventPb, Nothing>(ADAPTER, unknownFields) {
  /**
   * Throws AssertionError, because the class has no builder.
   */
  @Deprecated(message = "Shouldn't be used in Kotlin", level = DeprecationLevel.HIDDEN)
  override fun newBuilder(): Nothing = throw AssertionError("Builders are not generated for ProxyEventPb")

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<ProxyEventPb> = ProtoAdapter.newMessageAdapter(ProxyEventPb::class.java)
  }
}
