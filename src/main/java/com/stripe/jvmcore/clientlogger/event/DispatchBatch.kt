/*
 * Uploads one batch of ProxyEventPb events to the client logger reportEvent endpoint and turns the
 * outcome into a Dispatcher.Result. Each call opens an upload record in monitorLogSystem, and
 * every returned path closes it with one onLogUploadComplete. The dispatcher supplies the network
 * flag, log writer, monitor and API client.
 */
package com.stripe.jvmcore.clientlogger.event

import com.stripe.batchdispatcher.Dispatcher
import com.stripe.crpcclient.CrpcResponse.Companion.getErrorMessage
import com.stripe.crpcclient.CrpcResponse.Companion.getThrowable
import com.stripe.crpcclient.CrpcResponse.Companion.toOutcome
import com.stripe.jvmcore.clientlogger.toClientLoggerProxyEventPb
import com.stripe.jvmcore.clientlogger.toResult
import com.stripe.loggingmodels.Outcome
import com.stripe.monitorlogsystem.BatchedLogRpcEndpoint
import com.stripe.monitorlogsystem.BatchedLogUploadSize
import com.stripe.monitorlogsystem.DropReason
import com.stripe.monitorlogsystem.LoggingFramework
import com.stripe.monitorlogsystem.ProtobufType
import com.stripe.proto.api.gator.ProxyEventPb
import com.stripe.proto.terminal.clientlogger.pub.api.ReportEventRequest

internal class DispatchBatch(
  private val batch: List<ProxyEventPb>,
  private val dispatcher: LegacyClientLoggerEventDispatcher
) {

  /**
   * Returns Retry when offline and Drop when no event converts; otherwise it returns whatever
   * result.toResult() yields.
   */
  suspend operator fun invoke(): Dispatcher.Result {
    // Size of the request is the sum of the encoded events
    val uploadSize = BatchedLogUploadSize.fromBytes(batch.sumOf { it.encode().size }.toLong())

    // The id returned here ties each onLogUploadComplete below to this upload.
    val uploadId =
      dispatcher.monitorLogSystem.onLogUploadStart(
        loggingFramework = LoggingFramework.TAPE,
        protobufType = ProtobufType.PROXY_EVENT,
        batchedLogRpcEndpoint = BatchedLogRpcEndpoint.CLIENTLOGGER_REPORT_EVENT,
        batchedLogUploadSize = uploadSize
      )

    return when {
      // When offline, nothing is sent: the upload is logged as a network-unavailable transport
      // error and the batch is kept for retry.
      !dispatcher.isNetworkAvailable.get() -> {
        dispatcher.monitorLogSystem.onLogUploadComplete(
          outcome = Outcome.RpcTransportError.NetworkUnavailable,
          pendingLogUpload = uploadId
        )

        Dispatcher.Result.Retry(Dispatcher.Result.RetryReason.NO_NETWORK)
      }
      else -> {
        // Events that fail conversion to the ClientLogger schema are skipped, so if only some
        // convert, only those are sent.
        val clientLoggerEventPbs =
          batch.mapNotNull {
            it.toClientLoggerProxyEventPb(dispatcher.logWriter)
          }

        // The batch is dropped only when no event converts, which includes an empty batch; the
        // upload is logged as an invalid request and the drop is recorded separately.
        if (clientLoggerEventPbs.isEmpty()) {
          dispatcher.monitorLogSystem.onLogUploadComplete(
            outcome = Outcome.RpcApplicationError.InvalidRequest,
            pendingLogUpload = uploadId
          )

          dispatcher.monitorLogSystem.onDroppedLogBatch(
            loggingFramework = LoggingFramework.TAPE,
            dropReason =
              DropReason.FAILED_TO_CONVERT_MODEL_SCHEMA,
            protobufType = ProtobufType.PROXY_EVENT,
            errorMessage =
              "Failed to convert the ProxyEventPb model from Gator schema " +
                "to ClientLogger schema"
          )

          return Dispatcher.Result.Drop
        }

        val request = ReportEventRequest(clientLoggerEventPbs)
        // The call result supplies the outcome, the error message and the throwable for the
        // monitor, which stores the throwable's stack trace as text.
        val result = dispatcher.api.get().reportEvent(request)

        dispatcher.monitorLogSystem.onLogUploadComplete(
          outcome = result.toOutcome(),
          pendingLogUpload = uploadId,
          errorMessage = result.getErrorMessage(),
          stackTrace = result.getThrowable()?.stackTraceToString()
        )

        result.toResult()
      }
    }
  }
}
