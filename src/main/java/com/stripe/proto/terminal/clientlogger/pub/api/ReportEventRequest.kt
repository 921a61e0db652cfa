/*
 * Wraps a batch of ClientLogger ProxyEventPb values as the request of one reportEvent upload.
 * events is a repeated field: each event is written as its own tag-1 entry through
 * ProxyEventPb.ADAPTER in list order. An empty list writes no bytes.
 */
package com.stripe.proto.terminal.clientlogger.pub.api

import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.WireField
import okio.ByteString

/**
 * The events that one ClientLogger reportEvent call uploads.
 */
class ReportEventRequest(
  @field:WireField(tag = 1, adapter = "com.stripe.proto.terminal.clientlogger.pub.api.ProxyEventPb#ADAPTER", label = WireField.Label.REPEATED)
  val events: List<ProxyEventPb> = emptyList(),
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<ReportEventRequest, Nothing>(ADAPTER, unknownFields) {
  /**
   * Throws; pass the whole events list to the constructor instead.
   */
  @Deprecated(message = "Shouldn't be used in Kotlin", level = DeprecationLevel.HIDDEN)
  override fun newBuilder(): Nothing = throw AssertionError("Builders are not generated for ReportEventRequest")

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<ReportEventRequest> = ProtoAdapter.newMessageAdapter(ReportEventRequest::class.java)
  }
}
