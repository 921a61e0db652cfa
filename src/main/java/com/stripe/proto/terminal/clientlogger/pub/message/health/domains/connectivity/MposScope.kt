/*
 * Holds how long a mobile reader's reader-info request took, as one optional int64 Wire field,
 * with a Builder for changing it. The field has no OMIT_IDENTITY label, so a null is not written
 * but a set 0 is, and a decoder can tell a measured 0 ms from a missing one.
 */
package com.stripe.proto.terminal.clientlogger.pub.message.health.domains.connectivity

import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.WireField
import okio.ByteString

/**
 * A mobile reader's connectivity event: how long a reader-info request took, in milliseconds.
 */
class MposScope(
  @field:WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#INT64")
  val request_reader_info_ms: Long? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<MposScope, MposScope.Builder>(ADAPTER, unknownFields) {
  /**
   * The new Builder gets its own copy of the duration and the unknown fields; changing it leaves
   * this message as it is.
   */
  override fun newBuilder(): Builder = Builder().also {
    it.request_reader_info_ms = request_reader_info_ms
    it.addUnknownFields(unknownFields)
  }

  override fun equals(other: Any?): Boolean = other is MposScope && unknownFields == other.unknownFields &&
    request_reader_info_ms == other.request_reader_info_ms

  /**
   * Hashes exactly what equals compares.
   */
  override fun hashCode(): Int = listOf(unknownFields, request_reader_info_ms).hashCode()

  override fun toString(): String = "MposScope{request_reader_info_ms=$request_reader_info_ms}"

  class Builder : Message.Builder<MposScope, Builder>() {
    @JvmField
    var request_reader_info_ms: Long? = null

    /**
     * Reads the Builder's fields at the moment of the call, so later changes to the Builder affect
     * only later builds.
     */
    override fun build(): MposScope = MposScope(request_reader_info_ms, buildUnknownFields())
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<MposScope> = ProtoAdapter.newMessageAdapter(MposScope::class.java)
  }
}
