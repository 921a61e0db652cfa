/*
 * Holds a refund together with its full charge as an immutable Wire protobuf message, and converts
 * it to and from the proto3 wire format. The companion ADAPTER does the sizing, the forward and
 * reverse encoding, the decoding and the redaction. Decoding gathers fields into locals and then
 * calls the constructor, which makes an immutable copy of metadata. Builder, newBuilder and copy
 * all create new instances through that same constructor. Tags that decode does not recognise are
 * kept as unknownFields and written back on encode, so they survive a decode and re-encode round
 * trip.
 */
package com.stripe.proto.model.rest

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.internal.immutableCopyOf
import okio.ByteString

/**
 * Scalar fields use the wrapper adapters STRING_VALUE and INT64_VALUE, so null means the field is
 * absent, and a null field is not written when encoding.
 */
class RefundWithChargeExpanded(
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING_VALUE",
        schemaIndex = 0,
    )
    @JvmField
    val id: String? = null,
    @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#INT64_VALUE",
        schemaIndex = 1,
    )
    @JvmField
    val amount: Long? = null,
    @field:WireField(
        tag = 3,
        adapter = "com.stripe.proto.model.rest.Charge#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 2,
    )
    @JvmField
    val charge: Charge? = null,
    @field:WireField(
        tag = 4,
        adapter = "com.squareup.wire.ProtoAdapter#INT64_VALUE",
        schemaIndex = 3,
    )
    @JvmField
    val created: Long? = null,
    @field:WireField(
        tag = 5,
        adapter = "com.squareup.wire.ProtoAdapter#STRING_VALUE",
        schemaIndex = 4,
    )
    @JvmField
    val currency: String? = null,
    metadata: Map<String, String> = emptyMap(),
    @field:WireField(
        tag = 7,
        adapter = "com.squareup.wire.ProtoAdapter#STRING_VALUE",
        schemaIndex = 6,
    )
    @JvmField
    val reason: String? = null,
    @field:WireField(
        tag = 8,
        adapter = "com.squareup.wire.ProtoAdapter#STRING_VALUE",
        schemaIndex = 7,
    )
    @JvmField
    val status: String? = null,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<RefundWithChargeExpanded, RefundWithChargeExpanded.Builder>(ADAPTER, unknownFields) {
    // Tag 6 is declared in the body rather than as a constructor property so that the constructor
    // argument can pass through immutableCopyOf first. It is marked redacted, so redact empties it
    // and toString masks its contents.
    @field:WireField(
        tag = 6,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        keyAdapter = "com.squareup.wire.ProtoAdapter#STRING",
        redacted = true,
        schemaIndex = 5,
    )
    @JvmField
    val metadata: Map<String, String> = immutableCopyOf("metadata", metadata)

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<RefundWithChargeExpanded> = object :
                ProtoAdapter<RefundWithChargeExpanded>(
            FieldEncoding.LENGTH_DELIMITED, 
            RefundWithChargeExpanded::class, 
            "type.googleapis.com/com.stripe.proto.model.rest.RefundWithChargeExpanded",
            Syntax.PROTO_3, 
            null, 
            "proto/modules/source-internal/src/main/proto/com/stripe/terminal/proto/model/rest/mainland_payments.proto"
        ) {
            // Encodes the map as one length-delimited entry per key and value pair, each entry
            // under tag 6.
            private val metadataAdapter: ProtoAdapter<Map<String, String>> by lazy {
                ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, ProtoAdapter.STRING)
            }
						
			// Must add up to exactly what encode writes, because writers use this size for the
			// length prefix of this message when it is nested. unknownFields counts at its raw
			// byte size.
			override fun encodedSize(value: RefundWithChargeExpanded): Int {
				var size = value.unknownFields.size
        		size += ProtoAdapter.STRING_VALUE.encodedSizeWithTag(1, value.id)
				size += ProtoAdapter.INT64_VALUE.encodedSizeWithTag(2, value.amount)
				size += Charge.ADAPTER.encodedSizeWithTag(3, value.charge)
				size += ProtoAdapter.INT64_VALUE.encodedSizeWithTag(4, value.created)
				size += ProtoAdapter.STRING_VALUE.encodedSizeWithTag(5, value.currency)
				size += metadataAdapter.encodedSizeWithTag(6, value.metadata)
				size += ProtoAdapter.STRING_VALUE.encodedSizeWithTag(7, value.reason)
				size += ProtoAdapter.STRING_VALUE.encodedSizeWithTag(8, value.status)
				return size
			}
			
			// Writes tags 1 to 8 in ascending order and then appends the preserved unknown bytes
			// unchanged.
			override fun encode(writer: ProtoWriter, value: RefundWithChargeExpanded) {
        		ProtoAdapter.STRING_VALUE.encodeWithTag(writer, 1, value.id)
				ProtoAdapter.INT64_VALUE.encodeWithTag(writer, 2, value.amount)
				Charge.ADAPTER.encodeWithTag(writer, 3, value.charge)
				ProtoAdapter.INT64_VALUE.encodeWithTag(writer, 4, value.created)
				ProtoAdapter.STRING_VALUE.encodeWithTag(writer, 5, value.currency)
				metadataAdapter.encodeWithTag(writer, 6, value.metadata)
				ProtoAdapter.STRING_VALUE.encodeWithTag(writer, 7, value.reason)
				ProtoAdapter.STRING_VALUE.encodeWithTag(writer, 8, value.status)
				writer.writeBytes(value.unknownFields)
			}
			
			// A ReverseProtoWriter fills its buffer from the back, so the calls run in the
			// opposite order to the forward encode. unknownFields goes first so that it ends up
			// last, and the final bytes match the forward encoder.
			override fun encode(writer: ReverseProtoWriter, value: RefundWithChargeExpanded) {
				writer.writeBytes(value.unknownFields)
				ProtoAdapter.STRING_VALUE.encodeWithTag(writer, 8, value.status)
				ProtoAdapter.STRING_VALUE.encodeWithTag(writer, 7, value.reason)
				metadataAdapter.encodeWithTag(writer, 6, value.metadata)
				ProtoAdapter.STRING_VALUE.encodeWithTag(writer, 5, value.currency)
				ProtoAdapter.INT64_VALUE.encodeWithTag(writer, 4, value.created)
				Charge.ADAPTER.encodeWithTag(writer, 3, value.charge)
				ProtoAdapter.INT64_VALUE.encodeWithTag(writer, 2, value.amount)
				ProtoAdapter.STRING_VALUE.encodeWithTag(writer, 1, value.id)
			}
			
			override fun decode(reader: ProtoReader): RefundWithChargeExpanded {
        		var id: String? = null
				var amount: Long? = null
				var charge: Charge? = null
				var created: Long? = null
				var currency: String? = null
				// Mutable because tag 6 arrives once for each entry. Each decode of it yields a
				// one-entry map that is merged into this one, and a repeated key keeps its last
				// value.
				val metadata = mutableMapOf<String, String>()
				var reason: String? = null
				var status: String? = null
        		val token = reader.beginMessage()
        		while (true) {
            		// nextTag returns -1 at the end of this message. For the scalar tags and for
            		// charge, a repeated tag overwrites the earlier value, so the last one read
            		// wins. Any other tag is buffered by readUnknownField and is later returned
            		// through endMessageAndGetUnknownFields(token).
            		when (val tag = reader.nextTag()) {
                		-1 -> break
                		1 -> id = ProtoAdapter.STRING_VALUE.decode(reader)
                		2 -> amount = ProtoAdapter.INT64_VALUE.decode(reader)
                		3 -> charge = Charge.ADAPTER.decode(reader)
                		4 -> created = ProtoAdapter.INT64_VALUE.decode(reader)
                		5 -> currency = ProtoAdapter.STRING_VALUE.decode(reader)
                		6 -> metadata.putAll(metadataAdapter.decode(reader))
						7 -> reason = ProtoAdapter.STRING_VALUE.decode(reader)
						8 -> status = ProtoAdapter.STRING_VALUE.decode(reader)
						else -> reader.readUnknownField(tag)
                	}
        		}
        		return RefundWithChargeExpanded(
            		id = id,
					amount = amount,
					charge = charge,
					created = created,
					currency = currency,
					metadata = metadata,
					reason = reason,
					status = status,
            		unknownFields = reader.endMessageAndGetUnknownFields(token)
        		)
			}
			
			// Each present field is passed through its own adapter's redact. metadata becomes
			// empty because it is the redacted field. unknownFields is dropped, because its
			// contents cannot be inspected field by field.
			@Suppress("DEPRECATION")
			override fun redact(value: RefundWithChargeExpanded): RefundWithChargeExpanded {
        		return value.copy(
            		id = value.id?.let { ProtoAdapter.STRING_VALUE.redact(it) },
					amount = value.amount?.let { ProtoAdapter.INT64_VALUE.redact(it) },
					charge = value.charge?.let { Charge.ADAPTER.redact(it) },
					created = value.created?.let { ProtoAdapter.INT64_VALUE.redact(it) },
					currency = value.currency?.let { ProtoAdapter.STRING_VALUE.redact(it) },
					metadata = emptyMap(),
					reason = value.reason?.let { ProtoAdapter.STRING_VALUE.redact(it) },
					status = value.status?.let { ProtoAdapter.STRING_VALUE.redact(it) },
					unknownFields = ByteString.EMPTY
        		)
    		}
		}
		
		private const val serialVersionUID: Long = 0L

		// Kotlin DSL entry point. For example, build { amount = 500 } gives an instance with
		// amount 500, metadata empty and every other field null.
		fun build(body: Builder.() -> Unit): RefundWithChargeExpanded = Builder().apply(body).build()
    }
	
	// Copies every field and the unknown bytes, so calling build() on the result gives a message
	// equal to this one.
	override fun newBuilder(): Builder = Builder().also { builder ->
		builder.id = id
		builder.amount = amount
		builder.charge = charge
		builder.created = created
		builder.currency = currency
		builder.metadata = metadata
		builder.reason = reason
		builder.status = status
		builder.addUnknownFields(unknownFields)
	}
    
    // Mutable counterpart of the message. Each setter returns the same builder so calls can be
    // chained, and nothing is checked until build().
    class Builder : Message.Builder<RefundWithChargeExpanded, Builder>() {
		@JvmField
		var id: String? = null
		@JvmField
		var amount: Long? = null
		@JvmField
		var charge: Charge? = null
		@JvmField
		var created: Long? = null
		@JvmField
		var currency: String? = null
		/**
		 * Read-only Map type. The constructor still copies it, so the built message does not keep
		 * this exact reference.
		 */
		@JvmField
		var metadata: Map<String, String> = emptyMap()
		@JvmField
		var reason: String? = null
		@JvmField
		var status: String? = null
		
		fun id(id: String?) = apply { this.id = id }
		
		fun amount(amount: Long?) = apply { this.amount = amount }
		
		fun charge(charge: Charge?) = apply { this.charge = charge }
		
		fun created(created: Long?) = apply { this.created = created }
		
		fun currency(currency: String?) = apply { this.currency = currency }
		
		fun metadata(metadata: Map<String, String>) = apply { this.metadata = metadata }
		
		fun reason(reason: String?) = apply { this.reason = reason }
		
		fun status(status: String?) = apply { this.status = status }
		
		/**
		 * buildUnknownFields collects whatever was added through addUnknownFields, such as the
		 * bytes carried over by newBuilder.
		 */
		override fun build(): RefundWithChargeExpanded {
			return RefundWithChargeExpanded(
				id = id,
				amount = amount,
				charge = charge,
				created = created,
				currency = currency,
				metadata = metadata,
				reason = reason,
				status = status,
				unknownFields = buildUnknownFields()
			)
		}
    }
    
    // Every parameter defaults to the current value, so callers name only the fields they want to
    // change. redact depends on this to replace selected fields.
    fun copy(
		id: String? = this.id,
		amount: Long? = this.amount,
		charge: Charge? = this.charge,
		created: Long? = this.created,
		currency: String? = this.currency,
		metadata: Map<String, String> = this.metadata,
		reason: String? = this.reason,
		status: String? = this.status,
		unknownFields: ByteString = this.unknownFields
    ): RefundWithChargeExpanded = RefundWithChargeExpanded(
		id = id,
		amount = amount,
		charge = charge,
		created = created,
		currency = currency,
		metadata = metadata,
		reason = reason,
		status = status,
		unknownFields = unknownFields
    )
	
	// Compares unknownFields first, so two messages with equal known fields but different
	// preserved bytes are not equal. metadata uses map equality, which ignores entry order.
	override fun equals(other: Any?): Boolean {
		if (other === this) return true
		if (other !is RefundWithChargeExpanded) return false
		if (unknownFields != other.unknownFields) return false
		if (id != other.id) return false
		if (amount != other.amount) return false
		if (charge != other.charge) return false
		if (created != other.created) return false
		if (currency != other.currency) return false
		if (metadata != other.metadata) return false
		if (reason != other.reason) return false
		if (status != other.status) return false
		return true
	}
	
	// The hash is cached in super.hashCode, where 0 stands for not yet computed. A message whose
	// real hash is 0 is therefore recomputed on every call. Each field is folded in with a factor
	// of 37, so the field order matters to the result.
	override fun hashCode(): Int {
		var result = super.hashCode
		if (result == 0) {
        	result = unknownFields.hashCode()
        	result = result * 37 + (id?.hashCode() ?: 0)
			result = result * 37 + (amount?.hashCode() ?: 0)
			result = result * 37 + (charge?.hashCode() ?: 0)
			result = result * 37 + (created?.hashCode() ?: 0)
			result = result * 37 + (currency?.hashCode() ?: 0)
			result = result * 37 + metadata.hashCode()
			result = result * 37 + (reason?.hashCode() ?: 0)
			result = result * 37 + (status?.hashCode() ?: 0)
			super.hashCode = result
    	}
    	return result
	}
	
	// Lists only the fields that are non-null and prints metadata as a fixed mask, never its
	// entries. For example, amount 500 and status succeeded print as
	// RefundWithChargeExpanded{amount=500, status=succeeded}.
	override fun toString(): String {
		val result = mutableListOf<String>()
        if (id != null) result += """id=$id"""
		if (amount != null) result += """amount=$amount"""
		if (charge != null) result += """charge=$charge"""
		if (created != null) result += """created=$created"""
		if (currency != null) result += """currency=$currency"""
		if (metadata.isNotEmpty()) result += """metadata=██"""
		if (reason != null) result += """reason=$reason"""
		if (status != null) result += """status=$status"""
		return result.joinToString(
            prefix = "RefundWithChargeExpanded{", 
            separator = ", ", 
            postfix = "}"
        )
	}
}
