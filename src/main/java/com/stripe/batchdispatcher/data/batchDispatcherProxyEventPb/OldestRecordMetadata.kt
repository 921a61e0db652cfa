package com.stripe.batchdispatcher.data.batchDispatcherProxyEventPb

/**
 * The uuid, size and timestamp of one stored BatchDispatcherProxyEventPb row.
 */
public data class OldestRecordMetadata(
  public val uuid: String,
  public val size_bytes: Long,
  public val timestamp: Long,
)
