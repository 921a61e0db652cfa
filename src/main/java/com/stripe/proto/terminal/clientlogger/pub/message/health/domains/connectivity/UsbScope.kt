/*
 * Holds which operation a USB-connected reader's connectivity event came from, as one optional
 * enum Wire field with a Builder. Operation is a proto2 enum, so any set _op is written whatever
 * its entry, and a null _op writes nothing. equals, hashCode and newBuilder all cover _op and the
 * unknown fields, and newBuilder().build() yields an equal message.
 */
package com.stripe.proto.terminal.clientlogger.pub.message.health.domains.connectivity

import com.squareup.wire.EnumAdapter
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax.PROTO_2
import com.squareup.wire.WireEnum
import com.squareup.wire.WireField
import okio.ByteString

/**
 * A USB-connected reader's connectivity event: which operation ([_op]) it came from.
 */
class UsbScope(
  @field:WireField(tag = 1, adapter = "com.stripe.proto.terminal.clientlogger.pub.message.health.domains.connectivity.UsbScope\$Operation#ADAPTER")
  val _op: Operation? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<UsbScope, UsbScope.Builder>(ADAPTER, unknownFields) {
  /**
   * Copies _op and the unknown fields, so a rebuilt message equals this one.
   */
  override fun newBuilder(): Builder = Builder().also {
    it._op = _op
    it.addUnknownFields(unknownFields)
  }

  override fun equals(other: Any?): Boolean = other is UsbScope && unknownFields == other.unknownFields && _op == other._op

  override fun hashCode(): Int = listOf(unknownFields, _op).hashCode()

  override fun toString(): String = "UsbScope{_op=$_op}"

  class Builder : Message.Builder<UsbScope, Builder>() {
    @JvmField
    var _op: Operation? = null

    override fun build(): UsbScope = UsbScope(_op, buildUnknownFields())
  }

  /**
   * The numbers start at 1, and no entry has the value 0.
   */
  enum class Operation(override val value: Int) : WireEnum {
    onUnexpectedDisconnect(1),
    onExternalDisconnectReason(2),
    ;

    companion object {
      @JvmField
      val ADAPTER: ProtoAdapter<Operation> = object : EnumAdapter<Operation>(Operation::class, PROTO_2, null) {
        // 1 and 2 give the two entries; 0 or any other number gives null.
        override fun fromValue(value: Int): Operation? = entries.firstOrNull { it.value == value }
      }
    }
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<UsbScope> = ProtoAdapter.newMessageAdapter(UsbScope::class.java)
  }
}
