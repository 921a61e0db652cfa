package com.stripe.proto.model.rest

import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import okio.ByteString

/**
 * The charge that a refund returns money from, expanded in the refund. Its fields are not read here: they are kept as they came, as unknown fields.
 */
class Charge(
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<Charge, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(message = "Shouldn't be used in Kotlin", level = DeprecationLevel.HIDDEN)
  override fun newBuilder(): Nothing = throw AssertionError("Builders are not generated for Charge")

  override fun equals(other: Any?): Boolean = other is Charge && unknownFields == other.unknownFields

  override fun hashCode(): Int = unknownFields.hashCode()

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<Charge> = ProtoAdapter.newMessageAdapter(Charge::class.java)
  }
}
