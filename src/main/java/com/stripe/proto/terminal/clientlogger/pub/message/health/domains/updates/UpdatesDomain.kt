/*
 * A Wire message with no declared fields: all it receives is kept in unknownFields, which its
 * Builder, equality and hash carry through unchanged, so re-encoding writes back the same bytes.
 */
package com.stripe.proto.terminal.clientlogger.pub.message.health.domains.updates

import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import okio.ByteString

/**
 * The updates health domain: one event of a reader's software update.
 */
class UpdatesDomain(
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<UpdatesDomain, UpdatesDomain.Builder>(ADAPTER, unknownFields) {
  /**
   * Only the unknown fields exist to copy, so a round trip through the Builder keeps every byte
   * received.
   */
  override fun newBuilder(): Builder = Builder().also { it.addUnknownFields(unknownFields) }

  override fun equals(other: Any?): Boolean = other is UpdatesDomain && unknownFields == other.unknownFields

  override fun hashCode(): Int = unknownFields.hashCode()

  /**
   * Prints no content, even when unknown fields are present.
   */
  override fun toString(): String = "UpdatesDomain{}"

  class Builder : Message.Builder<UpdatesDomain, Builder>() {
    override fun build(): UpdatesDomain = UpdatesDomain(buildUnknownFields())
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<UpdatesDomain> = ProtoAdapter.newMessageAdapter(UpdatesDomain::class.java)
  }
}
