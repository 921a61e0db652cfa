/*
 * Encodes the monitor's events and traces and stores them as LogRepository records. Each public
 * insert passes its message's bytes, the caller's time and its own record type to the private
 * insert, which wraps them in a LogRecord with a random UUID.
 */
package com.stripe.monitorlogsystem

import com.stripe.batchdispatcher.repository.LogRecord
import com.stripe.batchdispatcher.repository.LogRecordType
import com.stripe.batchdispatcher.repository.LogRepository
import com.stripe.proto.terminal.clientlogger.pub.api.ProxySpanPb
import com.stripe.proto.terminal.clientlogger.pub.message.observability_schema.ObservabilityData
import java.util.UUID

/**
 * Keeps the monitor's events and traces, encoded, as records of a [LogRepository].
 */
internal class DefaultOnDiskMonitorLogRepository(
    private val logRepository: LogRepository,
) : OnDiskMonitorLogRepository {
    override fun insertObservabilityData(observabilityData: ObservabilityData, currentTimeMs: Long) {
        insert(observabilityData.encode(), currentTimeMs, LogRecordType.OBSERVABILITY_DATA)
    }

    override fun insertProxySpanPb(tracePb: ProxySpanPb, currentTimeMs: Long) {
        insert(tracePb.encode(), currentTimeMs, LogRecordType.PROXY_SPAN_PB)
    }

    private fun insert(bytes: ByteArray, currentTimeMs: Long, recordType: LogRecordType) {
        // The last argument is the encoded byte count, so an empty message records 0.
        val record = LogRecord(UUID.randomUUID().toString(), bytes, currentTimeMs, bytes.size.toLong())
        logRepository.insertRecord(record, recordType)
    }
}
