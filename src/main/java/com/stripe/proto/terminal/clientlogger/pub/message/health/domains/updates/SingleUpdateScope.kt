/*
 * A Wire message with no declared fields: all it receives is kept in unknownFields, which its
 * Builder, equality and hash carry through unchanged, so re-encoding writes back the same bytes.
 */
package com.stripe.proto.terminal.clientlogger.pub.message.health.domains.updates

import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import okio.ByteString

/**
 * One reader software update's event.
 */
class SingleUpdateScope(
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<SingleUpdateScope, SingleUpdateScope.Builder>(ADAPTER, unknownFields) {
  /**
   * Only the unknown fields exist to copy, so a round trip through the Builder keeps every byte
   * received.
   */
  override fun newBuilder(): Builder = Builder().also { it.addUnknownFields(unknownFields) }

  override fun equals(other: Any?): Boolean = other is SingleUpdateScope && unknownFields == other.unknownFields

  override fun hashCode(): Int = unknownFields.hashCode()

  /**
   * Prints no content, even when unknown fields are present.
   */
  override fun toString(): String = "SingleUpdateScope{}"

  class Builder : Message.Builder<SingleUpdateScope, Builder>() {
    override fun build(): SingleUpdateScope = SingleUpdateScope(buildUnknownFields())
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<SingleUpdateScope> = ProtoAdapter.newMessageAdapter(SingleUpdateScope::class.java)
  }
}
