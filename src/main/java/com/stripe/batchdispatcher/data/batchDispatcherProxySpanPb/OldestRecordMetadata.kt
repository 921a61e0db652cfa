package com.stripe.batchdispatcher.data.batchDispatcherProxySpanPb

/**
 * The uuid, size and timestamp of one stored BatchDispatcherProxySpanPb row.
 */
public data class OldestRecordMetadata(
  public val uuid: String,
  public val size_bytes: Long,
  public val timestamp: Long,
)
