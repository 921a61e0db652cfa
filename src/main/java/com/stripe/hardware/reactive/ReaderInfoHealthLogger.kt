package com.stripe.hardware.reactive

import com.stripe.hardware.status.ReaderInfo
import com.stripe.jvmcore.logging.HealthLoggerBuilder
import com.stripe.loggingmodels.Outcome
import com.stripe.proto.terminal.clientlogger.pub.message.health.domains.connectivity.ConnectivityDomain
import com.stripe.proto.terminal.clientlogger.pub.message.health.domains.connectivity.MposScope
import kotlin.time.TimedValue

/**
 * Reports the health of the reader's info requests: each request's duration and whether it
 * gave the reader's info.
 */
class ReaderInfoHealthLogger(healthLoggerBuilder: HealthLoggerBuilder) {
    private val healthLogger = healthLoggerBuilder.build<ConnectivityDomain, ConnectivityDomain.Builder, MposScope, MposScope.Builder>(
        ConnectivityDomain::Builder,
        MposScope::Builder,
    ) { domain, scope -> domain.mpos_scope = scope }

    fun onEvent(event: Event) {
        when (event) {
            is Event.RequestReaderInfo -> healthLogger.logDuration(
                event.result.duration.inWholeMilliseconds,
                if (event.result.value.isSuccess) Outcome.Ok else Outcome.GenericError,
            ) { scope, durationMillis -> scope.request_reader_info_ms = durationMillis }
        }
    }

    sealed class Event {
        /** One reader-info request: what it gave and how long it took. */
        data class RequestReaderInfo(val result: TimedValue<Result<ReaderInfo>>) : Event()
    }
}
