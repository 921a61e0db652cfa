/*
 * Holds a protobuf map from string keys to LocalizedInstallmentsConfig messages as an immutable
 * Wire message, and converts it to and from wire bytes. The message keeps the map plus any
 * unrecognized bytes. The Builder gathers the same two pieces mutably: build() turns them into a
 * message and newBuilder() goes the other way. The companion ADAPTER does all sizing, encoding,
 * decoding and redaction, handing the map to a lazily created string-to-message map adapter under
 * tag 1; unknown fields survive a decode and re-encode but are dropped by redact.
 */
package com.stripe.proto.terminal.terminal.pub.message.config

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.`internal`.immutableCopyOf
import com.squareup.wire.`internal`.redactElements
import okio.ByteString

public class ApiInstallmentsConfig(
    localized_installments_config: Map<String, LocalizedInstallmentsConfig> = emptyMap(),
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<ApiInstallmentsConfig, ApiInstallmentsConfig.Builder>(ADAPTER, unknownFields) {
    @field:WireField(
        tag = 1,
        adapter = "com.stripe.proto.terminal.terminal.pub.message.config.LocalizedInstallmentsConfig#ADAPTER",
        jsonName = "localizedInstallmentsConfig",
        keyAdapter = "com.squareup.wire.ProtoAdapter#STRING",
        schemaIndex = 0,
    )
    /**
     * Passed through Wire's immutableCopyOf so the message holds a read-only map; every other
     * member reads this property, not the constructor argument.
     */
    public val localized_installments_config: Map<String, LocalizedInstallmentsConfig> =
            immutableCopyOf("localized_installments_config", localized_installments_config)

    public override fun newBuilder(): Builder {
        val builder = Builder()
        builder.localized_installments_config = localized_installments_config
        builder.addUnknownFields(unknownFields)
        return builder
    }

    public override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is ApiInstallmentsConfig) return false
        // Unknown fields count toward equality, so two messages with identical maps but different
        // unrecognized bytes are unequal.
        if (unknownFields != other.unknownFields) return false
        if (localized_installments_config != other.localized_installments_config) return false
        return true
    }

    public override fun hashCode(): Int {
        // super.hashCode caches the result, with 0 meaning not yet computed, so a real hash of 0
        // is just recomputed on each call. Example: if unknownFields hashed to 1 and the map to 2,
        // the result would be 1 * 37 + 2 = 39.
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + localized_installments_config.hashCode()
            super.hashCode = result
        }
        return result
    }

    public override fun toString(): String {
        val result = mutableListOf<String>()
        // An empty map is left out, so a default message prints as ApiInstallmentsConfig{}.
        if (localized_installments_config.isNotEmpty())
            result += """localized_installments_config=$localized_installments_config"""
        return result.joinToString(prefix = "ApiInstallmentsConfig{", separator = ", ",
                postfix = "}")
    }

    /**
     * Omitted arguments keep this message's values; the result is a new message that goes through
     * the constructor's immutable copy again.
     */
    public fun copy(
        localized_installments_config: Map<String, LocalizedInstallmentsConfig> =
                this.localized_installments_config,
        unknownFields: ByteString = this.unknownFields,
    ): ApiInstallmentsConfig = ApiInstallmentsConfig(localized_installments_config, unknownFields)

    public class Builder : Message.Builder<ApiInstallmentsConfig, Builder>() {
        @JvmField
        public var localized_installments_config: Map<String, LocalizedInstallmentsConfig> =
                emptyMap()

        public fun localized_installments_config(localized_installments_config: Map<String,
                LocalizedInstallmentsConfig>): Builder {
            this.localized_installments_config = localized_installments_config
            return this
        }

        public override fun build(): ApiInstallmentsConfig = ApiInstallmentsConfig(
            localized_installments_config = localized_installments_config,
            unknownFields = buildUnknownFields()
        )
    }

    public companion object {
        private const val serialVersionUID: Long = 0L

        @JvmField
        public val ADAPTER: ProtoAdapter<ApiInstallmentsConfig> = object :
                ProtoAdapter<ApiInstallmentsConfig>(
            FieldEncoding.LENGTH_DELIMITED,
            ApiInstallmentsConfig::class,
            "type.googleapis.com/com.stripe.terminal.terminal.pub.message.config.ApiInstallmentsConfig",
            Syntax.PROTO_3,
            null,
            "src/proto/com/stripe/terminal/terminal/pub/message/config/installments_config.proto"
        ) {
            // Created on first use; it treats the map as repeated tag-1 records, each one
            // key/value pair written with the string and LocalizedInstallmentsConfig adapters.
            private val localized_installments_configAdapter: ProtoAdapter<Map<String,
                    LocalizedInstallmentsConfig>> by lazy {
                        ProtoAdapter.newMapAdapter(ProtoAdapter.STRING,
                                LocalizedInstallmentsConfig.ADAPTER) }

            public override fun encodedSize(value: ApiInstallmentsConfig): Int {
                // Starts from the raw unknown bytes, which encode() appends verbatim, then adds
                // the tag-prefixed size of every map entry; an empty map adds nothing.
                var size = value.unknownFields.size
                size += localized_installments_configAdapter.encodedSizeWithTag(1,
                        value.localized_installments_config)
                return size
            }

            public override fun encode(writer: ProtoWriter, value: ApiInstallmentsConfig): Unit {
                localized_installments_configAdapter.encodeWithTag(writer, 1,
                        value.localized_installments_config)
                writer.writeBytes(value.unknownFields)
            }

            public override fun encode(writer: ReverseProtoWriter, value: ApiInstallmentsConfig) {
                // The reverse writer fills its buffer from the end, so writing unknown fields
                // first and the map last gives the same byte order as the forward encode above.
                writer.writeBytes(value.unknownFields)
                localized_installments_configAdapter.encodeWithTag(writer, 1,
                        value.localized_installments_config)
            }

            public override fun decode(reader: ProtoReader): ApiInstallmentsConfig {
                val localized_installments_config = mutableMapOf<String,
                        LocalizedInstallmentsConfig>()
                // forEachTag reads every field of this message and returns the bytes of the tags
                // that went to readUnknownField.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        // Each tag-1 record decodes as a one-entry map that is merged in, so
                        // entries spread over many records accumulate; a repeated key keeps the
                        // later value.
                        1 -> localized_installments_config.putAll(localized_installments_configAdapter.decode(reader))
                        else -> reader.readUnknownField(tag)
                    }
                }
                return ApiInstallmentsConfig(
                    localized_installments_config = localized_installments_config,
                    unknownFields = unknownFields
                )
            }

            // Keeps the keys, redacts every map value through LocalizedInstallmentsConfig's
            // adapter, and discards the unknown bytes.
            public override fun redact(value: ApiInstallmentsConfig): ApiInstallmentsConfig =
                    value.copy(
                localized_installments_config =
                        value.localized_installments_config.redactElements(LocalizedInstallmentsConfig.ADAPTER),
                unknownFields = ByteString.EMPTY
            )
        }

        /**
         * Kotlin shortcut: ApiInstallmentsConfig.build { localized_installments_config = m } sets
         * fields on a fresh Builder and builds it.
         */
        public inline fun build(body: Builder.() -> Unit): ApiInstallmentsConfig =
                Builder().apply(body).build()
    }
}
