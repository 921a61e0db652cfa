/*
 * Row types of the four BatchDispatcherDb tables, with fields in column order. Because
 * protobuf_data is a ByteArray, the generated equals compares it by identity, not by contents.
 */
package com.stripe.batchdispatcher.data

/**
 * One stored row of each BatchDispatcherDb table.
 */
public data class BatchDispatcherLogEvent(
  public val uuid: String,
  public val protobuf_data: ByteArray,
  public val timestamp: Long,
  public val size_bytes: Long,
)

public data class BatchDispatcherObservabilityData(
  public val uuid: String,
  public val protobuf_data: ByteArray,
  public val timestamp: Long,
  public val size_bytes: Long,
)

public data class BatchDispatcherProxyEventPb(
  public val uuid: String,
  public val protobuf_data: ByteArray,
  public val timestamp: Long,
  public val size_bytes: Long,
)

public data class BatchDispatcherProxySpanPb(
  public val uuid: String,
  public val protobuf_data: ByteArray,
  public val timestamp: Long,
  public val size_bytes: Long,
)
