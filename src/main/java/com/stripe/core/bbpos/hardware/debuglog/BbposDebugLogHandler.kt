/*
 * Sends debug-log maps from a BBPOS reader either to the terminal logger or to Android's local
 * log. A null map gives only a local warning. A card-selection response goes to the logger as a
 * type/message pair. Any other map is turned into one string by constructGenericDebugLogMessage
 * and then uploaded or kept local, depending on the provider.
 */
package com.stripe.core.bbpos.hardware.debuglog

import com.stripe.core.bbpos.hardware.BBPOSLogHelper
import com.stripe.logging.terminal.log.LoggerFactory
import com.stripe.logging.terminal.log.SimpleLogger
import com.stripe.loggingmodels.ApplicationTrace
import com.stripe.loggingmodels.ApplicationTraceResult
import com.stripe.logwriter.AndroidLog
import javax.inject.Provider

/**
 * Helper to handle Bbpos device debug logs
 */
class BbposDebugLogHandler(
    loggerFactory: LoggerFactory,
    private val shouldUploadGenericDebugLog: Provider<Boolean>
) {
    /**
     * Created once per handler and tagged with this class.
     */
    private val logger: SimpleLogger<ApplicationTrace, ApplicationTraceResult> =
        loggerFactory.create(
            BbposDebugLogHandler::class
        )

    fun handle(debugLogMap: Map<String, Any?>?) {
        val message: String
        if (debugLogMap == null) {
            message = "BbposDebugLog: null"
            AndroidLog.w(TAG, message)
            return
        }

        // Card selection responses are logged with their type and message
        if (debugLogMap[KEY_TYPE].toString() == CARD_SELECTION_RESPONSE) {
            // A missing message key is logged as the text "null", because toString on a null value
            // returns "null".
            logger.d(MESSAGE, Pair(debugLogMap[KEY_TYPE].toString(), debugLogMap[KEY_MESSAGE].toString()))
        } else {
            message = constructGenericDebugLogMessage(debugLogMap)
            // The provider is read on every call, so a changed setting takes effect without a new
            // handler.
            if (shouldUploadGenericDebugLog.get()) {
                logger.d(message)
            } else {
                AndroidLog.d(TAG, message)
            }
        }
    }

    fun constructGenericDebugLogMessage(debugLogMap: Map<String, Any?>): String {
        // The result is "BbposDebugLog: " followed by the helper's rendering of the whole map.
        return "$MESSAGE: ${BBPOSLogHelper.toLogString(debugLogMap)}"
    }

    companion object {
        private const val TAG = "BbposDebugLogHandler"
        const val MESSAGE = "BbposDebugLog"
        const val KEY_TYPE = "type"
        const val KEY_MESSAGE = "message"
        const val CARD_SELECTION_RESPONSE = "CARD_SELECTION_RESPONSE"
    }
}
