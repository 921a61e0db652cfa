/*
 * Uploads one batch of Gator-schema spans to ClientLogger's reportTrace and reports the upload to
 * the monitor log system. dispatch opens a pending upload sized by the batch, then ends on one of
 * three paths: no network gives a retry, no convertible span gives a drop plus a dropped-batch
 * event, and otherwise the RPC response decides the outcome and the dispatcher result. Before each
 * return, onLogUploadComplete is called once with the same pending upload, so every started upload
 * is closed.
 */
package com.stripe.jvmcore.clientlogger.trace

import com.stripe.batchdispatcher.Dispatcher
import com.stripe.crpcclient.CrpcResponse.Companion.getErrorMessage
import com.stripe.crpcclient.CrpcResponse.Companion.getThrowable
import com.stripe.crpcclient.CrpcResponse.Companion.toOutcome
import com.stripe.jvmcore.clientlogger.ClientLoggerApi
import com.stripe.jvmcore.clientlogger.toClientLoggerProxySpanPb
import com.stripe.jvmcore.clientlogger.toResult
import com.stripe.loggingmodels.Outcome
import com.stripe.logwriter.LogWriter
import com.stripe.monitorlogsystem.BatchedLogRpcEndpoint
import com.stripe.monitorlogsystem.BatchedLogUploadSize
import com.stripe.monitorlogsystem.DropReason
import com.stripe.monitorlogsystem.LoggingFramework
import com.stripe.monitorlogsystem.MonitorLogSystem
import com.stripe.monitorlogsystem.ProtobufType
import com.stripe.proto.api.gator.ProxySpanPb
import com.stripe.proto.terminal.clientlogger.pub.api.ReportTraceRequest
import javax.inject.Provider

/**
 * Uploads batches of spans to ClientLogger's reportTrace, through [dispatch].
 */
class LegacyClientLoggerTraceDispatcher(
    internal val api: Provider<ClientLoggerApi>,
    internal val isNetworkAvailable: Provider<Boolean>,
    internal val logWriter: LogWriter,
    internal val monitorLogSystem: MonitorLogSystem,
)

/**
 * Converts the [Gator Model][ProxySpanPb] to [ClientLogger schema][com.stripe.proto.terminal.clientlogger.pub.api.ProxySpanPb], sends the request to
 * ClientLogger, and returns the [Dispatcher.Result].
 *
 * This method integrates with [monitorLogSystem] in order to provide logging and metrics.
 */
internal fun LegacyClientLoggerTraceDispatcher.dispatch(batch: List<ProxySpanPb>): Dispatcher.Result {
    /**
     * The size is the sum of each span's encoded bytes in the Gator schema, taken before
     * conversion; spans of 600 and 500 bytes give 1100, which is over 1024 and so falls in
     * UP_TO_10_KB.
     */
    val upload = monitorLogSystem.onLogUploadStart(
        loggingFramework = LoggingFramework.TAPE,
        protobufType = ProtobufType.PROXY_SPAN,
        batchedLogRpcEndpoint = BatchedLogRpcEndpoint.CLIENTLOGGER_REPORT_TRACE,
        batchedLogUploadSize = BatchedLogUploadSize.fromBytes(
            batch.sumOf { pbModel -> pbModel.encode().size }.toLong(),
        ),
    )

    /**
     * The network is checked only after the upload has started, so the no-network case is still
     * timed and recorded; the batch is kept for a later retry.
     */
    if (!isNetworkAvailable.get()) {
        monitorLogSystem.onLogUploadComplete(
            outcome = Outcome.RpcTransportError.NetworkUnavailable,
            pendingLogUpload = upload,
        )
        return Dispatcher.Result.Retry(Dispatcher.Result.RetryReason.NO_NETWORK)
    }

    /**
     * A span that fails conversion is logged by the converter and left out, while the other spans
     * are still sent.
     */
    val proxyTraces = batch.mapNotNull { proxySpanPb ->
        proxySpanPb.toClientLoggerProxySpanPb(
            logWriter = logWriter,
        )
    }

    /**
     * The batch is dropped only when every span failed conversion or the batch was empty, since a
     * retry would fail the same way.
     */
    if (proxyTraces.isEmpty()) {
        monitorLogSystem.onLogUploadComplete(
            outcome = Outcome.RpcApplicationError.InvalidRequest,
            pendingLogUpload = upload,
        )
        monitorLogSystem.onDroppedLogBatch(
            loggingFramework = LoggingFramework.TAPE,
            dropReason = DropReason.FAILED_TO_CONVERT_MODEL_SCHEMA,
            protobufType = ProtobufType.PROXY_SPAN,
            errorMessage = "Failed to convert the ProxySpanPb model from Gator schema to ClientLogger schema",
        )
        return Dispatcher.Result.Drop
    }

    val response = api.get().reportTrace(
        request = ReportTraceRequest(
            proxy_traces = proxyTraces,
        )
    )

    monitorLogSystem.onLogUploadComplete(
        outcome = response.toOutcome(),
        pendingLogUpload = upload,
        errorMessage = response.getErrorMessage(),
        stackTrace = response.getThrowable()?.stackTraceToString(),
    )
    /**
     * A success sends, an RPC error retries with RPC_ERROR, and an application error drops.
     */
    return response.toResult()
}
