/*
 * The reportEvent answer declares no fields, so anything the service sends decodes into
 * unknownFields and is written back unchanged if the message is encoded again.
 */
package com.stripe.proto.terminal.clientlogger.pub.api

import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.WireField
import okio.ByteString

/**
 * The ClientLogger service's answer to reportEvent.
 */
class ReportEventResponse(

  unknownFields: ByteString = ByteString.EMPTY,
) : Message<ReportEventResponse, Nothing>(ADAPTER, unknownFields) {
  /**
   * Throws AssertionError, because there is no builder.
   */
  @Deprecated(message = "Shouldn't be used in Kotlin", level = DeprecationLevel.HIDDEN)
  override fun newBuilder(): Nothing = throw AssertionError("Builders are not generated for ReportEventResponse")

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<ReportEventResponse> = ProtoAdapter.newMessageAdapter(ReportEventResponse::class.java)
  }
}
