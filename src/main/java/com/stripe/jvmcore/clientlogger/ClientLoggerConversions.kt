package com.stripe.jvmcore.clientlogger

import com.stripe.batchdispatcher.Dispatcher
import com.stripe.crpcclient.CrpcResponse
import com.stripe.logwriter.LogWriter
import com.squareup.wire.ProtoAdapter
import com.stripe.proto.api.gator.ProxyEventPb as GatorProxyEventPb
import com.stripe.proto.api.gator.ProxySpanPb as GatorProxySpanPb
import com.stripe.proto.terminal.clientlogger.pub.api.ProxyEventPb
import com.stripe.proto.terminal.clientlogger.pub.api.ProxySpanPb

private const val TAG = "ClientLoggerConversions"

/** The event in the ClientLogger schema, or null (logged) when its fields do not fit it. */
fun GatorProxyEventPb.toClientLoggerProxyEventPb(logWriter: LogWriter): ProxyEventPb? =
    reencode(encode(), ProxyEventPb.ADAPTER, logWriter)

/** The span in the ClientLogger schema, or null (logged) when its fields do not fit it. */
fun GatorProxySpanPb.toClientLoggerProxySpanPb(logWriter: LogWriter): ProxySpanPb? =
    reencode(encode(), ProxySpanPb.ADAPTER, logWriter)

private fun <T> reencode(bytes: ByteArray, adapter: ProtoAdapter<T>, logWriter: LogWriter): T? =
    try {
        adapter.decode(bytes)
    } catch (e: Exception) {
        logWriter.e(TAG, "Failed to convert to ${adapter.type?.simpleName}", e)
        null
    }

/** A batch that the service took is sent; one that did not reach it is retried; one that it refused is dropped. */
fun CrpcResponse<*>.toResult(): Dispatcher.Result =
    when (this) {
        is CrpcResponse.Success -> Dispatcher.Result.Success
        is CrpcResponse.RpcError -> Dispatcher.Result.Retry(Dispatcher.Result.RetryReason.RPC_ERROR)
        is CrpcResponse.ApplicationError -> Dispatcher.Result.Drop
    }
