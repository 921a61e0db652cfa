package com.stripe.jvmcore.clientlogger

import com.stripe.crpcclient.CrpcResponse
import com.stripe.proto.terminal.clientlogger.pub.api.ReportEventRequest
import com.stripe.proto.terminal.clientlogger.pub.api.ReportEventResponse
import com.stripe.proto.terminal.clientlogger.pub.api.ReportTraceRequest
import com.stripe.proto.terminal.clientlogger.pub.api.ReportTraceResponse

/**
 * The payment service's ClientLogger RPCs, which take the SDK's uploaded events and traces.
 */
interface ClientLoggerApi {
    fun reportEvent(request: ReportEventRequest): CrpcResponse<ReportEventResponse>

    fun reportTrace(request: ReportTraceRequest): CrpcResponse<ReportTraceResponse>
}
