/*
 * Stand-in for the payment service's ClientLogger server, which takes the SDK's uploaded events and
 * traces and is not reachable here. It keeps what each call uploads, in order, and refuses a call
 * that uploads nothing, as the service refuses an empty request.
 */
package com.stripe.jvmcore.clientlogger

import com.stripe.crpcclient.CrpcResponse
import com.stripe.proto.terminal.clientlogger.pub.api.ProxyEventPb
import com.stripe.proto.terminal.clientlogger.pub.api.ProxySpanPb
import com.stripe.proto.terminal.clientlogger.pub.api.ReportEventRequest
import com.stripe.proto.terminal.clientlogger.pub.api.ReportEventResponse
import com.stripe.proto.terminal.clientlogger.pub.api.ReportTraceRequest
import com.stripe.proto.terminal.clientlogger.pub.api.ReportTraceResponse

class ClientLoggerServer : ClientLoggerApi {
    val events = mutableListOf<ProxyEventPb>()
    val traces = mutableListOf<ProxySpanPb>()

    override fun reportEvent(request: ReportEventRequest): CrpcResponse<ReportEventResponse> {
        if (request.events.isEmpty()) return CrpcResponse.ApplicationError(INVALID_ARGUMENT, "No events")
        events += request.events
        return CrpcResponse.Success(ReportEventResponse())
    }

    override fun reportTrace(request: ReportTraceRequest): CrpcResponse<ReportTraceResponse> {
        if (request.proxy_traces.isEmpty()) return CrpcResponse.ApplicationError(INVALID_ARGUMENT, "No traces")
        traces += request.proxy_traces
        return CrpcResponse.Success(ReportTraceResponse())
    }

    private companion object {
        const val INVALID_ARGUMENT = 3
    }
}
