package com.stripe.proto.terminal.terminal.pub.message.config

import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import okio.ByteString

/**
 * The installments settings of one locale. Its fields are not read here: they are kept as they came, as unknown fields.
 */
class LocalizedInstallmentsConfig(
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<LocalizedInstallmentsConfig, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(message = "Shouldn't be used in Kotlin", level = DeprecationLevel.HIDDEN)
  override fun newBuilder(): Nothing = throw AssertionError("Builders are not generated for LocalizedInstallmentsConfig")

  override fun equals(other: Any?): Boolean = other is LocalizedInstallmentsConfig && unknownFields == other.unknownFields

  override fun hashCode(): Int = unknownFields.hashCode()

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<LocalizedInstallmentsConfig> = ProtoAdapter.newMessageAdapter(LocalizedInstallmentsConfig::class.java)
  }
}
