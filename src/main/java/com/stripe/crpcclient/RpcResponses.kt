package com.stripe.crpcclient

import com.squareup.wire.ProtoAdapter
import com.stripe.proto.net.rpc.base.RpcResponse
import okio.ByteString

/** This answer as a [CrpcResponse]: its error, or its response decoded by [adapter]. */
fun <T> RpcResponse.toResponseType(adapter: ProtoAdapter<T>): CrpcResponse<T> = when {
    rpc_error_code != null -> CrpcResponse.RpcError(rpc_error_code, error_message)
    app_error_code != null -> CrpcResponse.ApplicationError(app_error_code, error_message)
    else -> runCatching { adapter.decode(response ?: ByteString.EMPTY) }
        .fold({ CrpcResponse.Success(it) }, { CrpcResponse.RpcError(0, it.message, it) })
}
