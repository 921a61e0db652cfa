/*
 * Checks the health events the gift-card logger emits, using a hand-driven clock and a sink that
 * records every event. Two scope loggers are built from one builder. The discrete one carries
 * counters and the stage one carries durations, and each writes into its own field of the domain
 * message. The first test traces the durations of a successful reload. The second checks the
 * counters, outcomes and tags that different failure exceptions produce.
 */
package com.stripe.stripeterminal.internal.common.log

import com.squareup.wire.Message
import com.stripe.giftcards.GiftCardBrand
import com.stripe.giftcards.GiftCardCreationException
import com.stripe.giftcards.GiftCardOperationType
import com.stripe.jvmcore.logging.HealthLoggerBuilder
import com.stripe.loggingmodels.Outcome
import com.stripe.proto.terminal.clientlogger.pub.message.health.domains.giftcard.DiscreteScope
import com.stripe.proto.terminal.clientlogger.pub.message.health.domains.giftcard.GiftCardDomain
import com.stripe.proto.terminal.clientlogger.pub.message.health.domains.giftcard.StageScope
import com.stripe.stripeterminal.external.models.ApiError
import com.stripe.stripeterminal.external.models.TerminalErrorCode
import com.stripe.stripeterminal.external.models.TerminalException
import com.stripe.time.Clock
import org.junit.Assert.assertEquals
import org.junit.Test

class DefaultGiftCardHealthLoggerTest {
    /**
     * Fake time used for both clock readings; tests move it forward by assignment so that
     * durations come out exact.
     */
    private var now = 0L
    private val logged = mutableListOf<Triple<Message<*, *>, Outcome?, Map<String, String>>>()
    private val builder = HealthLoggerBuilder(object : Clock {
        override fun currentTimeMillis() = now
        override fun elapsedTimeMillis() = now
    }) { domain, outcome, tags -> logged += Triple(domain, outcome, tags) }
    private val logger = DefaultGiftCardHealthLogger(
        builder.build(GiftCardDomain::Builder, DiscreteScope::Builder) { domain, scope -> domain.discrete_scope = scope },
        builder.build(GiftCardDomain::Builder, StageScope::Builder) { domain, scope -> domain.stage_scope = scope },
    )
    private val reload = mapOf("GiftCardOperationType" to "RELOAD", "GiftCardBrand" to "GIVEX")

    /**
     * Starts and immediately fails a reload without changing now, so the end-to-end duration is 0.
     * logged is cleared first, so only this failure's events are returned.
     */
    private fun fail(exception: TerminalException): List<Triple<Message<*, *>, Outcome?, Map<String, String>>> {
        logged.clear()
        logger.operationFailed(logger.operationStarted(), GiftCardOperationType.RELOAD, exception, GiftCardBrand.GIVEX)
        return logged.toList()
    }

    @Test
    fun timesOperationsAndNetworkCalls() {
        val operation = logger.operationStarted()
        now = 40
        // The also block runs after networkCallStarted reads the clock at 40 and before completion
        // reads it at 250. The network call therefore lasts 250 − 40 = 210, while the operation,
        // started at 0, lasts 250.
        logger.networkCallCompleted(logger.networkCallStarted(GiftCardOperationType.RELOAD, GiftCardBrand.GIVEX).also { now = 250 },
            GiftCardOperationType.RELOAD, Outcome.Ok, GiftCardBrand.GIVEX)
        logger.operationSucceeded(operation, GiftCardOperationType.RELOAD, GiftCardBrand.GIVEX)
        assertEquals(
            listOf(
                Triple(GiftCardDomain(stage_scope = StageScope(network_call_duration = 210)), Outcome.Ok, reload),
                Triple(GiftCardDomain(stage_scope = StageScope(end_to_end_duration = 250)), Outcome.Ok, reload),
            ),
            logged,
        )
    }

    @Test
    fun countsFailuresByReasonAndFlagsTheUnexpected() {
        // A server error code the logger knows becomes a named failure reason and is also echoed
        // as a tag.
        val declined = reload + mapOf("FailureReason" to "INSUFFICIENT_FUNDS", "ServerErrorCode" to "insufficient_funds")
        assertEquals(
            listOf(Triple(GiftCardDomain(discrete_scope = DiscreteScope(operation_error = 1)), null, declined),
                Triple(GiftCardDomain(stage_scope = StageScope(end_to_end_duration = 0)), Outcome.GenericError, declined)),
            fail(TerminalException(TerminalErrorCode.API_ERROR, "declined", null, ApiError("insufficient_funds"))),
        )
        // A server code the logger does not recognise gives FailureReason UNKNOWN on the first
        // event. The second event is an unexpected-error counter tagged with the exception code
        // and the raw server code.
        val unknown = fail(TerminalException(TerminalErrorCode.API_ERROR, "refused", null, ApiError("card_velocity_exceeded")))
        assertEquals(
            Triple(GiftCardDomain(discrete_scope = DiscreteScope(unexpected_error = 1)), null,
                reload + mapOf("TerminalExceptionCode" to "API_ERROR", "UnknownServerErrorCode" to "card_velocity_exceeded")),
            unknown[1],
        )
        assertEquals("UNKNOWN", unknown[0].third["FailureReason"])
        val canceled = fail(TerminalException(TerminalErrorCode.CANCELED, "canceled"))
        // Cancellation tags every event MERCHANT_CANCELLED and ends with a Canceled outcome rather
        // than GenericError.
        assertEquals(listOf("MERCHANT_CANCELLED"), canceled.map { it.third["FailureReason"] }.distinct())
        assertEquals(listOf(null, Outcome.Canceled), canceled.map { it.second })
        // An SDK error caused by a gift-card creation failure is counted as unexpected and tagged
        // with the cause's class name, without a FailureReason tag. The event after it names the
        // reason GIFT_CARD_CREATION_FAILED.
        val creation = fail(TerminalException(TerminalErrorCode.UNEXPECTED_SDK_ERROR, "no card", GiftCardCreationException("bad card")))
        assertEquals(reload + mapOf("TerminalExceptionCode" to "UNEXPECTED_SDK_ERROR", "TerminalExceptionCause" to "GiftCardCreationException"), creation[1].third)
        assertEquals("GIFT_CARD_CREATION_FAILED", creation[2].third["FailureReason"])
    }
}
