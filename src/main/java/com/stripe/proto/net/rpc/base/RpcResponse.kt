package com.stripe.proto.net.rpc.base

import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.WireField
import okio.ByteString

/** The answer to one RPC: the encoded response, or the code and message of an error of the service (application) or of the call (RPC). */
class RpcResponse(
  @field:WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#BYTES")
  val response: ByteString? = null,
  @field:WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#INT32")
  val app_error_code: Int? = null,
  @field:WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#INT32")
  val rpc_error_code: Int? = null,
  @field:WireField(tag = 4, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  val error_message: String? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<RpcResponse, Nothing>(ADAPTER, unknownFields) {
  override fun newBuilder(): Nothing = throw AssertionError("Built through its constructor")

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<RpcResponse> = ProtoAdapter.newMessageAdapter(RpcResponse::class.java)
  }
}
