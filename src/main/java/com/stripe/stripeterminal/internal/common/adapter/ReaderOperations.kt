package com.stripe.stripeterminal.internal.common.adapter

import com.stripe.hardware.status.ReaderInfo
import com.stripe.stripeterminal.external.models.Reader
import com.stripe.stripeterminal.external.models.TerminalException
import java.util.concurrent.CompletableFuture
import java.util.concurrent.ExecutionException

/**
 * Connects one reader: [execute] starts it and waits in [get] until the reader's events lead to
 * [set], or to [onFailure].
 */
abstract class ConnectReaderOperation {
    private val result = CompletableFuture<Reader>()

    /** The device controller connected [reader]. */
    open fun onConnectDevice(reader: com.stripe.core.hardware.Reader) {}

    /** The reader reported its info. */
    open fun onReportReaderInfo(info: ReaderInfo) {}

    abstract fun execute(): Reader

    fun set(reader: Reader) {
        result.complete(reader)
    }

    fun onFailure(e: TerminalException) {
        result.completeExceptionally(e)
    }

    /** The connected reader, once [set]; throws what [onFailure] was given. */
    fun get(): Reader = try {
        result.get()
    } catch (e: ExecutionException) {
        throw e.cause ?: e
    }
}

/** Finds readers for a discovery. */
abstract class DiscoverReadersOperation

/** Connects a reader again after it went away. */
abstract class ReconnectReaderOperation
