/*
 * Carries one counter event as a Wire message: a name, a millisecond timestamp, a count and string
 * tags. The three scalars are OMIT_IDENTITY, so an empty name, a zero timestamp or a zero count is
 * not written and decodes back as the same default. A count of 0 therefore encodes the same as a
 * count never set.
 */
package com.stripe.proto.terminal.clientlogger.pub.message.observability_schema

import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.WireField
import okio.ByteString

/**
 * A counter event of the SDK's observability schema: a name, a time, a count and its tags.
 */
class ObservabilityData(
  @field:WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.OMIT_IDENTITY)
  val name: String = "",
  @field:WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#INT64", label = WireField.Label.OMIT_IDENTITY)
  val timestamp_ms: Long = 0,
  @field:WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#INT64", label = WireField.Label.OMIT_IDENTITY)
  val count: Long = 0,
  @field:WireField(tag = 4, keyAdapter = "com.squareup.wire.ProtoAdapter#STRING", adapter = "com.squareup.wire.ProtoAdapter#STRING")
  val tags: Map<String, String> = emptyMap(),
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<ObservabilityData, Nothing>(ADAPTER, unknownFields) {
  /**
   * Hidden from Kotlin and throwing when called; values come only from the constructor or from
   * ADAPTER.decode.
   */
  @Deprecated(message = "Shouldn't be used in Kotlin", level = DeprecationLevel.HIDDEN)
  override fun newBuilder(): Nothing = throw AssertionError("Builders are not generated for ObservabilityData")

  /**
   * A static field set when the class loads, and so ready before the constructor passes it on to
   * Message.
   */
  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<ObservabilityData> = ProtoAdapter.newMessageAdapter(ObservabilityData::class.java)
  }
}
