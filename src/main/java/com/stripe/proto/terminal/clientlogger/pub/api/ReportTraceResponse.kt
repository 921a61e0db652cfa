/*
 * The reportTrace answer declares no fields, so anything the service sends is kept in
 * unknownFields and re-encoded unchanged.
 */
package com.stripe.proto.terminal.clientlogger.pub.api

import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.WireField
import okio.ByteString

/**
 * The ClientLogger service's answer to reportTrace.
 */
class ReportTraceResponse(

  unknownFields: ByteString = ByteString.EMPTY,
) : Message<ReportTraceResponse, Nothing>(ADAPTER, unknownFields) {
  /**
   * Throws AssertionError, because there is no builder.
   */
  @Deprecated(message = "Shouldn't be used in Kotlin", level = DeprecationLevel.HIDDEN)
  override fun newBuilder(): Nothing = throw AssertionError("Builders are not generated for ReportTraceResponse")

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<ReportTraceResponse> = ProtoAdapter.newMessageAdapter(ReportTraceResponse::class.java)
  }
}
