/*
 * Represents one page of a transaction listing as a protobuf message handled through Wire: a
 * repeated list of TerminalTransaction entries, an optional has_more flag and an optional
 * next_page string. The companion ADAPTER turns the immutable message into wire bytes and back.
 * Any tag it does not recognise is kept in unknownFields, so it survives re-encoding. Builder
 * gathers fields in mutable form and build() takes a snapshot of them into a new message, while
 * newBuilder and copy go from a message back to editable values. Equality and hashing both cover
 * unknownFields as well as the three declared fields.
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
import com.squareup.wire.`internal`.checkElementsNotNull
import com.squareup.wire.`internal`.immutableCopyOf
import com.squareup.wire.`internal`.redactElements
import okio.ByteString

public class ListTransactionsResponse(
  data_: List<TerminalTransaction> = emptyList(),
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL_VALUE",
    jsonName = "hasMore",
    schemaIndex = 1,
  )
  public val has_more: Boolean? = null,
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#STRING_VALUE",
    jsonName = "nextPage",
    schemaIndex = 2,
  )
  public val next_page: String? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<ListTransactionsResponse, ListTransactionsResponse.Builder>(ADAPTER, unknownFields) {
  /**
   * The schema names this field "data"; the Kotlin property carries the trailing underscore. Tag 1
   * may appear many times on the wire, once per element.
   */
  @field:WireField(
    tag = 1,
    adapter = "com.stripe.proto.model.rest.TerminalTransaction#ADAPTER",
    label = WireField.Label.REPEATED,
    declaredName = "data",
    schemaIndex = 0,
  )
  /**
   * The constructor argument is copied into an immutable list, so later changes to the caller's
   * list, such as the mutable list filled in decode, do not show through the message.
   */
  public val data_: List<TerminalTransaction> = immutableCopyOf("data_", data_)

  /**
   * The builder receives the same immutable list and the same unknown bytes, so build() on an
   * untouched builder gives a message equal to this one.
   */
  public override fun newBuilder(): Builder {
    val builder = Builder()
    builder.data_ = data_
    builder.has_more = has_more
    builder.next_page = next_page
    builder.addUnknownFields(unknownFields)
    return builder
  }

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ListTransactionsResponse) return false
    if (unknownFields != other.unknownFields) return false
    if (data_ != other.data_) return false
    if (has_more != other.has_more) return false
    if (next_page != other.next_page) return false
    return true
  }

  public override fun hashCode(): Int {
    // The hash is cached in the inherited hashCode field, and 0 means it has not been computed
    // yet. A message whose real hash works out to 0 is therefore recomputed on every call.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + data_.hashCode()
      result = result * 37 + (has_more?.hashCode() ?: 0)
      result = result * 37 + (next_page?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    // Empty and null fields are left out. A message holding only has_more=true prints as
    // ListTransactionsResponse{has_more=true}.
    if (data_.isNotEmpty()) result += """data_=$data_"""
    if (has_more != null) result += """has_more=$has_more"""
    if (next_page != null) result += """next_page=$next_page"""
    return result.joinToString(prefix = "ListTransactionsResponse{", separator = ", ", postfix =
        "}")
  }

  public fun copy(
    data_: List<TerminalTransaction> = this.data_,
    has_more: Boolean? = this.has_more,
    next_page: String? = this.next_page,
    unknownFields: ByteString = this.unknownFields,
  ): ListTransactionsResponse = ListTransactionsResponse(data_, has_more, next_page, unknownFields)

  public class Builder : Message.Builder<ListTransactionsResponse, Builder>() {
    @JvmField
    public var data_: List<TerminalTransaction> = emptyList()

    @JvmField
    public var has_more: Boolean? = null

    @JvmField
    public var next_page: String? = null

    public fun data_(data_: List<TerminalTransaction>): Builder {
      // This setter throws on a null element. Assigning the @JvmField property directly skips that
      // check.
      checkElementsNotNull(data_)
      this.data_ = data_
      return this
    }

    public fun has_more(has_more: Boolean?): Builder {
      this.has_more = has_more
      return this
    }

    public fun next_page(next_page: String?): Builder {
      this.next_page = next_page
      return this
    }

    // buildUnknownFields returns the bytes gathered through addUnknownFields, such as those
    // carried over by newBuilder.
    public override fun build(): ListTransactionsResponse = ListTransactionsResponse(
      data_ = data_,
      has_more = has_more,
      next_page = next_page,
      unknownFields = buildUnknownFields()
    )
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<ListTransactionsResponse> = object :
        ProtoAdapter<ListTransactionsResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      ListTransactionsResponse::class, 
      "type.googleapis.com/com.stripe.proto.model.rest.ListTransactionsResponse", 
      Syntax.PROTO_3, 
      null, 
      "proto/modules/source-internal/src/main/proto/com/stripe/terminal/proto/model/rest/mainland_payments.proto"
    ) {
      // has_more and next_page use wrapper adapters, so only null means absent. A set value of
      // false or "" is still sized and written, unlike a plain proto3 scalar.
      public override fun encodedSize(`value`: ListTransactionsResponse): Int {
        var size = value.unknownFields.size
        // An empty list adds 0 bytes.
        size += TerminalTransaction.ADAPTER.asRepeated().encodedSizeWithTag(1, value.data_)
        if (value.has_more != null) size += ProtoAdapter.BOOL_VALUE.encodedSizeWithTag(2,
            value.has_more)
        if (value.next_page != null) size += ProtoAdapter.STRING_VALUE.encodedSizeWithTag(3,
            value.next_page)
        return size
      }

      public override fun encode(writer: ProtoWriter, `value`: ListTransactionsResponse) {
        TerminalTransaction.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.data_)
        if (value.has_more != null) ProtoAdapter.BOOL_VALUE.encodeWithTag(writer, 2, value.has_more)
        if (value.next_page != null) ProtoAdapter.STRING_VALUE.encodeWithTag(writer, 3,
            value.next_page)
        writer.writeBytes(value.unknownFields)
      }

      // ReverseProtoWriter fills its output from the end backwards, so fields go in the opposite
      // order to the forward encode. The final bytes match: tag 1 entries, then tags 2 and 3, then
      // unknownFields.
      public override fun encode(writer: ReverseProtoWriter, `value`: ListTransactionsResponse) {
        writer.writeBytes(value.unknownFields)
        if (value.next_page != null) ProtoAdapter.STRING_VALUE.encodeWithTag(writer, 3,
            value.next_page)
        if (value.has_more != null) ProtoAdapter.BOOL_VALUE.encodeWithTag(writer, 2, value.has_more)
        TerminalTransaction.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.data_)
      }

      public override fun decode(reader: ProtoReader): ListTransactionsResponse {
        val data_ = mutableListOf<TerminalTransaction>()
        var has_more: Boolean? = null
        var next_page: String? = null
        // forEachTag visits each field in input order and returns only the bytes passed to
        // readUnknownField. Each tag 1 appends one element, while a repeated tag 2 or 3 keeps its
        // last value.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> data_.add(TerminalTransaction.ADAPTER.decode(reader))
            2 -> has_more = ProtoAdapter.BOOL_VALUE.decode(reader)
            3 -> next_page = ProtoAdapter.STRING_VALUE.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return ListTransactionsResponse(
          data_ = data_,
          has_more = has_more,
          next_page = next_page,
          unknownFields = unknownFields
        )
      }

      // Each transaction is redacted through its own adapter, and unknown fields are dropped
      // entirely.
      public override fun redact(`value`: ListTransactionsResponse): ListTransactionsResponse =
          value.copy(
        data_ = value.data_.redactElements(TerminalTransaction.ADAPTER),
        has_more = value.has_more?.let(ProtoAdapter.BOOL_VALUE::redact),
        next_page = value.next_page?.let(ProtoAdapter.STRING_VALUE::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L

    /**
     * Example: build { has_more = false; next_page = "x" } sets the builder's fields and returns
     * the built message. Assigning data_ this way skips the null check done by the data_() setter.
     */
    public fun build(body: Builder.() -> Unit): ListTransactionsResponse {
      val builder = Builder()
      builder.body()
      return builder.build()
    }
  }
}
