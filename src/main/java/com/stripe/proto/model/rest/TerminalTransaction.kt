package com.stripe.proto.model.rest

import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import okio.ByteString

/**
 * One transaction of the reader's transaction list. Its fields are not read here: they are kept as they came, as unknown fields.
 */
class TerminalTransaction(
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<TerminalTransaction, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(message = "Shouldn't be used in Kotlin", level = DeprecationLevel.HIDDEN)
  override fun newBuilder(): Nothing = throw AssertionError("Builders are not generated for TerminalTransaction")

  override fun equals(other: Any?): Boolean = other is TerminalTransaction && unknownFields == other.unknownFields

  override fun hashCode(): Int = unknownFields.hashCode()

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<TerminalTransaction> = ProtoAdapter.newMessageAdapter(TerminalTransaction::class.java)
  }
}
