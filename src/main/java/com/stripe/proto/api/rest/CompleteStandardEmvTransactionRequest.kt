/*
 * Holds a proto3 message with four optional string fields, along with the Wire ProtoAdapter that
 * converts it to and from binary. Instances are immutable. Changed copies come from newBuilder,
 * copy, Builder.build or the companion build lambda. The adapter writes only non-null fields,
 * keeps unrecognized tags as unknownFields so they survive a decode and re-encode, and its redact
 * removes the three fields marked redacted. toString applies the same masking, so
 * card_action_result, second_generate_application_cryptogram and client_secret never print their
 * values.
 */
package com.stripe.proto.api.rest

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import okio.ByteString

/**
 * Each field is null when absent. Because the adapter is STRING_VALUE, the wrapper string type, an
 * empty string is still written as a present field and so stays distinct from null.
 */
public class CompleteStandardEmvTransactionRequest(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING_VALUE",
    schemaIndex = 0,
  )
  public val id: String? = null,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING_VALUE",
    schemaIndex = 1,
    jsonName = "cardActionResult",
    redacted = true,
  )
  public val card_action_result: String? = null,
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#STRING_VALUE",
    schemaIndex = 2,
    jsonName = "secondGenerateApplicationCryptogram",
    redacted = true,
  )
  public val second_generate_application_cryptogram: String? = null,
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#STRING_VALUE",
    schemaIndex = 3,
    jsonName = "clientSecret",
    redacted = true,
  )
  public val client_secret: String? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<CompleteStandardEmvTransactionRequest, CompleteStandardEmvTransactionRequest.Builder>(ADAPTER, unknownFields)
    {

  /**
   * Carries the unknown fields over as well, so a message rebuilt from this builder re-encodes any
   * tags this class does not know.
   */
  public override fun newBuilder(): Builder {
    val `builder` = Builder()
    `builder`.id = id
    `builder`.card_action_result = card_action_result
    `builder`.second_generate_application_cryptogram = second_generate_application_cryptogram
    `builder`.client_secret = client_secret
    `builder`.addUnknownFields(unknownFields)
    return `builder`
  }

  /**
   * Unknown fields are compared first, so two messages with identical known fields but different
   * unknown bytes are not equal.
   */
  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is CompleteStandardEmvTransactionRequest) return false
    if (unknownFields != other.unknownFields) return false
    if (id != other.id) return false
    if (card_action_result != other.card_action_result) return false
    if (second_generate_application_cryptogram != other.second_generate_application_cryptogram)
        return false
    if (client_secret != other.client_secret) return false
    return true
  }

  /**
   * The result is cached in the inherited hashCode field, and 0 means "not yet computed", so a
   * message whose hash really is 0 is recomputed on every call. Each step multiplies by 37 and
   * adds the next field's hash, with 0 for null. For example, with only id set the result is
   * ((u*37 + h(id))*37)*37*37, where u is the unknown-fields hash.
   */
  public override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (id?.hashCode() ?: 0)
      result = result * 37 + (card_action_result?.hashCode() ?: 0)
      result = result * 37 + (second_generate_application_cryptogram?.hashCode() ?: 0)
      result = result * 37 + (client_secret?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  /**
   * id prints in full, null fields are left out, and each non-null sensitive field shows only a
   * fixed mask. For example, a message with id "a" and client_secret set prints the id, then
   * client_secret followed by the mask, inside the braces.
   */
  public override fun toString(): String {
    val result = mutableListOf<String>()
    if (id != null) result += """id=$id"""
    if (card_action_result != null) result += """card_action_result=██"""
    if (second_generate_application_cryptogram != null) result +=
        """second_generate_application_cryptogram=██"""
    if (client_secret != null) result += """client_secret=██"""
    return result.joinToString(prefix = "CompleteStandardEmvTransactionRequest{", separator = ", ",
        postfix = "}")
  }

  /**
   * Each argument defaults to the current value, so passing null explicitly clears that field in
   * the copy.
   */
  public fun copy(
    id: String? = this.id,
    card_action_result: String? = this.card_action_result,
    second_generate_application_cryptogram: String? = this.second_generate_application_cryptogram,
    client_secret: String? = this.client_secret,
    unknownFields: ByteString = this.unknownFields,
  ): CompleteStandardEmvTransactionRequest = CompleteStandardEmvTransactionRequest(
    id = id,
    card_action_result = card_action_result,
    second_generate_application_cryptogram = second_generate_application_cryptogram,
    client_secret = client_secret,
    unknownFields = unknownFields,
  )

  public companion object {
    // Registered as a length-delimited proto3 type under its type URL. The final constructor
    // argument is the path of the proto source file.
    @JvmField
    @Suppress("DEPRECATION")
    public val ADAPTER: ProtoAdapter<CompleteStandardEmvTransactionRequest> =
        object : ProtoAdapter<CompleteStandardEmvTransactionRequest>(
          FieldEncoding.LENGTH_DELIMITED, 
          CompleteStandardEmvTransactionRequest::class, 
          "type.googleapis.com/com.stripe.proto.api.rest.CompleteStandardEmvTransactionRequest", 
          Syntax.PROTO_3, 
          null, 
          "proto/modules/source-internal/src/main/proto/com/stripe/terminal/proto/api/rest/mainland_requests.proto"
        ) {
        // Must agree with encode byte for byte. It starts from the raw unknown-field length and
        // adds tag, length prefix and payload for each non-null field.
        public override fun encodedSize(`value`: CompleteStandardEmvTransactionRequest): Int {
          var size = value.unknownFields.size
          if (value.id != null) size += ProtoAdapter.STRING_VALUE.encodedSizeWithTag(1, value.id)
          if (value.card_action_result != null) size +=
              ProtoAdapter.STRING_VALUE.encodedSizeWithTag(2, value.card_action_result)
          if (value.second_generate_application_cryptogram != null) size +=
              ProtoAdapter.STRING_VALUE.encodedSizeWithTag(3,
              value.second_generate_application_cryptogram)
          if (value.client_secret != null) size +=
              ProtoAdapter.STRING_VALUE.encodedSizeWithTag(4, value.client_secret)
          return size
        }

        // Writes fields in ascending tag order and appends the preserved unknown bytes last.
        public override fun encode(writer: ProtoWriter,
            `value`: CompleteStandardEmvTransactionRequest) {
          if (value.id != null) ProtoAdapter.STRING_VALUE.encodeWithTag(writer, 1, value.id)
          if (value.card_action_result != null)
              ProtoAdapter.STRING_VALUE.encodeWithTag(writer, 2, value.card_action_result)
          if (value.second_generate_application_cryptogram != null)
              ProtoAdapter.STRING_VALUE.encodeWithTag(writer, 3,
              value.second_generate_application_cryptogram)
          if (value.client_secret != null)
              ProtoAdapter.STRING_VALUE.encodeWithTag(writer, 4, value.client_secret)
          writer.writeBytes(value.unknownFields)
        }

        // ReverseProtoWriter fills its buffer from the end, so writing in reverse order (unknown
        // bytes, then tag 4 down to 1) produces the same byte layout as the forward encode.
        public override fun encode(writer: ReverseProtoWriter,
            `value`: CompleteStandardEmvTransactionRequest) {
          writer.writeBytes(value.unknownFields)
          if (value.client_secret != null)
              ProtoAdapter.STRING_VALUE.encodeWithTag(writer, 4, value.client_secret)
          if (value.second_generate_application_cryptogram != null)
              ProtoAdapter.STRING_VALUE.encodeWithTag(writer, 3,
              value.second_generate_application_cryptogram)
          if (value.card_action_result != null)
              ProtoAdapter.STRING_VALUE.encodeWithTag(writer, 2, value.card_action_result)
          if (value.id != null) ProtoAdapter.STRING_VALUE.encodeWithTag(writer, 1, value.id)
        }

        // If a tag appears more than once, the later value overwrites the earlier one.
        // readUnknownField records any other tag, and forEachTag returns those bytes as
        // unknownFields.
        public override fun decode(reader: ProtoReader): CompleteStandardEmvTransactionRequest {
          var id: String? = null
          var cardActionResult: String? = null
          var secondGenerateApplicationCryptogram: String? = null
          var clientSecret: String? = null
          val unknownFields = reader.forEachTag { tag ->
            when (tag) {
              1 -> id = ProtoAdapter.STRING_VALUE.decode(reader)
              2 -> cardActionResult = ProtoAdapter.STRING_VALUE.decode(reader)
              3 -> secondGenerateApplicationCryptogram = ProtoAdapter.STRING_VALUE.decode(reader)
              4 -> clientSecret = ProtoAdapter.STRING_VALUE.decode(reader)
              else -> reader.readUnknownField(tag)
            }
          }
          return CompleteStandardEmvTransactionRequest(
            id = id,
            card_action_result = cardActionResult,
            second_generate_application_cryptogram = secondGenerateApplicationCryptogram,
            client_secret = clientSecret,
            unknownFields = unknownFields
          )
        }

        // id is kept but passed through STRING_VALUE.redact. The three sensitive fields become
        // null, and the unknown fields are dropped too.
        public override fun redact(`value`: CompleteStandardEmvTransactionRequest):
            CompleteStandardEmvTransactionRequest = value.copy(
          id = value.id?.let(ProtoAdapter.STRING_VALUE::redact),
          card_action_result = null,
          second_generate_application_cryptogram = null,
          client_secret = null,
          unknownFields = ByteString.EMPTY
        )
      }

    private const val serialVersionUID: Long = 0L

    // Runs body on a fresh Builder, then builds, e.g. build { id = "x" }.
    public fun build(body: Builder.() -> Unit): CompleteStandardEmvTransactionRequest =
        Builder().apply(body).build()
  }

  /**
   * Exposes public mutable fields for Java callers. The setter methods return the builder so calls
   * can be chained.
   */
  public class Builder : Message.Builder<CompleteStandardEmvTransactionRequest, Builder>() {
    @JvmField
    public var id: String? = null

    @JvmField
    public var card_action_result: String? = null

    @JvmField
    public var second_generate_application_cryptogram: String? = null

    @JvmField
    public var client_secret: String? = null

    public fun id(id: String?): Builder {
      this.id = id
      return this
    }

    public fun card_action_result(card_action_result: String?): Builder {
      this.card_action_result = card_action_result
      return this
    }

    public fun second_generate_application_cryptogram(second_generate_application_cryptogram:
        String?): Builder {
      this.second_generate_application_cryptogram = second_generate_application_cryptogram
      return this
    }

    public fun client_secret(client_secret: String?): Builder {
      this.client_secret = client_secret
      return this
    }

    /**
     * Takes its unknown fields from whatever addUnknownFields collected, such as those copied in
     * by newBuilder.
     */
    public override fun build(): CompleteStandardEmvTransactionRequest =
        CompleteStandardEmvTransactionRequest(
      id = id,
      card_action_result = card_action_result,
      second_generate_application_cryptogram = second_generate_application_cryptogram,
      client_secret = client_secret,
      unknownFields = buildUnknownFields()
    )
  }
}
