package com.stripe.jvmcore.client

import okio.Buffer
import okio.ForwardingSink
import okio.Sink

/**
 * Counts the bytes written through it to [delegate].
 */
internal class CountingSink(delegate: Sink) : ForwardingSink(delegate) {
    var byteCount: Long = 0
        private set

    override fun write(source: Buffer, byteCount: Long) {
        super.write(source, byteCount)
        this.byteCount += byteCount
    }
}
