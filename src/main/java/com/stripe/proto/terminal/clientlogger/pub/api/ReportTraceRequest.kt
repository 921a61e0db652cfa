/*
 * Wraps a batch of ClientLogger ProxySpanPb values as the request of one reportTrace upload.
 * proxy_traces is repeated: each span becomes its own tag-1 entry, encoded by ProxySpanPb.ADAPTER
 * in list order. An empty list writes no bytes.
 */
package com.stripe.proto.terminal.clientlogger.pub.api

import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.WireField
import okio.ByteString

/**
 * The spans that one ClientLogger reportTrace call uploads.
 */
class ReportTraceRequest(
  @field:WireField(tag = 1, adapter = "com.stripe.proto.terminal.clientlogger.pub.api.ProxySpanPb#ADAPTER", label = WireField.Label.REPEATED)
  val proxy_traces: List<ProxySpanPb> = emptyList(),
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<ReportTraceRequest, Nothing>(ADAPTER, unknownFields) {
  /**
   * Throws; pass the whole span list to the constructor instead.
   */
  @Deprecated(message = "Shouldn't be used in Kotlin", level = DeprecationLevel.HIDDEN)
  override fun newBuilder(): Nothing = throw AssertionError("Builders are not generated for ReportTraceRequest")

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<ReportTraceRequest> = ProtoAdapter.newMessageAdapter(ReportTraceRequest::class.java)
  }
}
