package com.stripe.batchdispatcher.data.batchDispatcherObservabilityData

/**
 * The uuid, size and timestamp of one stored BatchDispatcherObservabilityData row.
 */
public data class OldestRecordMetadata(
  public val uuid: String,
  public val size_bytes: Long,
  public val timestamp: Long,
)
