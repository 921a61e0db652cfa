/*
 * Carries one trace span as a Wire protobuf message: trace and span ids, a name, a start time and
 * a duration in milliseconds, string tags and an error message. Every scalar field is
 * OMIT_IDENTITY, so an empty string or a zero is not written and decodes back as the same default.
 * A span with no error therefore sends no error_message bytes at all. Tags and types match the
 * ClientLogger ProxySpanPb, so the encoded bytes are interchangeable.
 */
package com.stripe.proto.api.gator

import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.WireField
import okio.ByteString

/**
 * A span of a trace, as the SDK records it (the gator schema).
 */
class ProxySpanPb(
  @field:WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.OMIT_IDENTITY)
  val trace_id: String = "",
  @field:WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.OMIT_IDENTITY)
  val span_id: String = "",
  @field:WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.OMIT_IDENTITY)
  val name: String = "",
  @field:WireField(tag = 4, adapter = "com.squareup.wire.ProtoAdapter#INT64", label = WireField.Label.OMIT_IDENTITY)
  val start_time_ms: Long = 0,
  @field:WireField(tag = 5, adapter = "com.squareup.wire.ProtoAdapter#INT64", label = WireField.Label.OMIT_IDENTITY)
  val duration_ms: Long = 0,
  @field:WireField(tag = 6, keyAdapter = "com.squareup.wire.ProtoAdapter#STRING", adapter = "com.squareup.wire.ProtoAdapter#STRING")
  val tags: Map<String, String> = emptyMap(),
  @field:WireField(tag = 7, adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.OMIT_IDENTITY)
  val error_message: String = "",
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<ProxySpanPb, Nothing>(ADAPTER, unknownFields) {
  /**
   * Throws instead of building; to change a span, construct a new one.
   */
  @Deprecated(message = "Shouldn't be used in Kotlin", level = DeprecationLevel.HIDDEN)
  override fun newBuilder(): Nothing = throw AssertionError("Builders are not generated for ProxySpanPb")

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<ProxySpanPb> = ProtoAdapter.newMessageAdapter(ProxySpanPb::class.java)
  }
}
