/*
 * Holds one connectivity health event as a Wire message with two optional nested scopes,
 * mpos_scope and usb_scope, each encoded by its own ADAPTER. Unlike the upload messages, it has a
 * mutable Builder. newBuilder copies every field and the unknown fields into the Builder, and
 * build returns a new immutable message. Equality and hashing cover both scopes and the unknown
 * fields.
 */
package com.stripe.proto.terminal.clientlogger.pub.message.health.domains.connectivity

import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.WireField
import okio.ByteString

/**
 * The connectivity health domain: one event of a mobile reader's connection, over Bluetooth
 * ([mpos_scope]) or USB ([usb_scope]).
 */
class ConnectivityDomain(
  @field:WireField(tag = 1, adapter = "com.stripe.proto.terminal.clientlogger.pub.message.health.domains.connectivity.MposScope#ADAPTER")
  val mpos_scope: MposScope? = null,
  @field:WireField(tag = 2, adapter = "com.stripe.proto.terminal.clientlogger.pub.message.health.domains.connectivity.UsbScope#ADAPTER")
  val usb_scope: UsbScope? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<ConnectivityDomain, ConnectivityDomain.Builder>(ADAPTER, unknownFields) {
  /**
   * Copies both scopes and the unknown fields, so newBuilder().build() equals the original.
   */
  override fun newBuilder(): Builder = Builder().also {
    it.mpos_scope = mpos_scope
    it.usb_scope = usb_scope
    it.addUnknownFields(unknownFields)
  }

  /**
   * The unknown fields count too, so two events that differ only in fields this class doesn't
   * declare are unequal.
   */
  override fun equals(other: Any?): Boolean = other is ConnectivityDomain && unknownFields == other.unknownFields &&
    mpos_scope == other.mpos_scope && usb_scope == other.usb_scope

  /**
   * Hashes the same three values that equals compares, which keeps the two consistent.
   */
  override fun hashCode(): Int = listOf(unknownFields, mpos_scope, usb_scope).hashCode()

  override fun toString(): String = "ConnectivityDomain{mpos_scope=$mpos_scope, usb_scope=$usb_scope}"

  class Builder : Message.Builder<ConnectivityDomain, Builder>() {
    @JvmField
    var mpos_scope: MposScope? = null

    @JvmField
    var usb_scope: UsbScope? = null

    /**
     * Nothing here makes the scopes exclusive: if both are set, both are encoded; with neither set
     * and no unknown fields, the message encodes to no bytes.
     */
    override fun build(): ConnectivityDomain = ConnectivityDomain(mpos_scope, usb_scope, buildUnknownFields())
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<ConnectivityDomain> = ProtoAdapter.newMessageAdapter(ConnectivityDomain::class.java)
  }
}
