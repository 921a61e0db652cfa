/*
 * Receives the results of request compression and passes them on. A success goes to
 * requestCompressedCallback only when logSuccess is set. A failure goes both to
 * requestCompressionFailedCallback and to the failure reporter, which also gets the service and
 * method from the request's TrafficType tag. Each callback runs inside its own runObserverCallback
 * block.
 */
package com.stripe.jvmcore.logginginterceptors

import com.stripe.jvmcore.client.RequestCompressionObserver
import com.stripe.jvmcore.client.runObserverCallback
import com.stripe.jvmcore.traffictype.TrafficType
import okhttp3.Request

class TrafficTypeRequestCompressionObserver(
    private val logSuccess: Boolean,
    private val failureReporter: RequestCompressionFailureReporter,
) : RequestCompressionObserver {
    override fun onRequestCompressed(
        request: Request,
        originalBytes: Long,
        compressedBytes: Long,
    ) {
        // When logSuccess is false, a successful compression is dropped before any callback runs.
        if (!logSuccess) return
        runObserverCallback {
            requestCompressedCallback(
                request = request,
                originalBytes = originalBytes,
                compressedBytes = compressedBytes,
            )
        }
    }

    override fun onRequestCompressionFailed(
        request: Request,
        originalBytes: Long,
        compressedBytes: Long,
        throwable: Throwable,
    ) {
        // A request without a TrafficType tag gives null, so the reporter gets null for both
        // service and method.
        val trafficType = request.tag(TrafficType::class.java)

        runObserverCallback {
            requestCompressionFailedCallback(
                request = request,
                originalBytes = originalBytes,
                compressedBytes = compressedBytes,
                throwable = throwable,
            )
        }

        runObserverCallback {
            failureReporter.reportFailure(
                service = trafficType?.service,
                method = trafficType?.method,
                originalBytes = originalBytes,
                compressedBytes = compressedBytes,
                throwable = throwable,
            )
        }
    }
}
