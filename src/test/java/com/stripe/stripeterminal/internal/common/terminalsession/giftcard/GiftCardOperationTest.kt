/*
 * Runs gift-card operations end to end against a test reader and server, with a real health logger
 * whose outcomes are recorded. Each run presents a card to the reader, builds a fresh operation,
 * executes it and expects exactly one callback call. The server keeps card balances between runs,
 * so later operations see the results of earlier ones. The reader keeps each result it is given,
 * and the tests read the latest one. The second test covers a server refusal, and cancellation
 * both during execution and before it starts.
 */
package com.stripe.stripeterminal.internal.common.terminalsession.giftcard

import com.stripe.currency.Amount
import com.stripe.giftcards.GiftCard
import com.stripe.giftcards.GiftCardBrand
import com.stripe.giftcards.GiftCardOperationFailureReason
import com.stripe.giftcards.GiftCardOperationResult
import com.stripe.giftcards.GiftCardOperationType
import com.stripe.jvmcore.logging.HealthLoggerBuilder
import com.stripe.loggingmodels.Outcome
import com.stripe.logging.terminal.log.SimpleLogger
import com.stripe.stripeterminal.external.callable.Callback
import com.stripe.stripeterminal.external.models.GiftCardOperation
import com.stripe.stripeterminal.external.models.TerminalErrorCode
import com.stripe.stripeterminal.external.models.TerminalException
import com.stripe.stripeterminal.internal.common.CardReaderAdapter
import com.stripe.stripeterminal.internal.common.log.DefaultGiftCardHealthLogger
import com.stripe.proto.terminal.clientlogger.pub.message.health.domains.giftcard.DiscreteScope
import com.stripe.proto.terminal.clientlogger.pub.message.health.domains.giftcard.GiftCardDomain
import com.stripe.proto.terminal.clientlogger.pub.message.health.domains.giftcard.StageScope
import com.stripe.time.Clock
import com.stripe.stripeterminal.internal.common.resourcerepository.GiftCardServer
import com.stripe.stripeterminal.internal.common.terminalsession.TerminalOperationExceptionHandler
import com.stripe.stripeterminal.internal.common.terminalsession.TerminalSessionRepository
import com.stripe.stripeterminal.internal.models.PaymentMethodData
import com.stripe.transaction.TransactionRepository
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GiftCardOperationTest {
    private val reader = CardReaderAdapter()
    private val server = GiftCardServer { 1_700_000_000_000 }
    private val card = PaymentMethodData("6006491234567890", 12, 2030)
    private val outcomes = mutableListOf<Outcome?>()
    /**
     * Only the outcome of each health event is kept, so the durations the clock produces do not
     * matter here.
     */
    private val builder = HealthLoggerBuilder(Clock) { _, outcome, _ -> outcomes += outcome }
    private val health = DefaultGiftCardHealthLogger(
        builder.build(GiftCardDomain::Builder, DiscreteScope::Builder) { domain, scope -> domain.discrete_scope = scope },
        builder.build(GiftCardDomain::Builder, StageScope::Builder) { domain, scope -> domain.stage_scope = scope },
    )

    /**
     * Implements both callbacks so that one recorder sees both the operation's result and a
     * cancel's result. A gift-card result is stored as itself, a cancel's success as the string
     * canceled, and a failure as its error code.
     */
    private inner class Recorder : GiftCardOperationCallback, Callback {
        val calls = mutableListOf<Any>()
        override fun onSuccess(giftCardOperation: GiftCardOperation) { calls += giftCardOperation }
        override fun onSuccess() { calls += "canceled" }
        override fun onFailure(e: TerminalException) { calls += e.errorCode }
    }

    /**
     * Each operation gets new transaction and session repositories but shares the reader, server
     * and health logger with the rest of the test.
     */
    private fun operation(action: GiftCardAction, callback: Recorder) = GiftCardActionOperation(
        reader, action, TransactionRepository(), server, callback, TerminalOperationExceptionHandler(), TerminalSessionRepository(),
        SimpleLogger("GiftCardOperationTest"), health,
    )

    /**
     * single throws unless the operation made exactly one callback call during execute.
     */
    private fun run(action: GiftCardAction) = Recorder().also { callback ->
        reader.present(card)
        operation(action, callback).execute()
    }.calls.single()

    @Test
    fun operationsCollectTheCardCallTheServerAndReportTheBalance() {
        // Activating with 5000 creates card gc_1 carrying that balance.
        val activation = run(GiftCardAction.Activation(GiftCardBrand.GIVEX, Amount(5000, "usd"))) as GiftCardOperation
        assertEquals(listOf("gc_1", Amount(5000, "USD"), com.stripe.stripeterminal.external.models.GiftCardOperationType.ACTIVATION),
            listOf(activation.giftCardId, activation.balance, activation.type))
        val giftCard = GiftCard("gc_1", "7890", GiftCardBrand.GIVEX)
        // The reader's result carries the new balance, the type, the operation amount and the
        // previous balance; here 5000 is added onto 0.
        assertEquals(GiftCardOperationResult.Success(giftCard, Amount(5000, "usd"), GiftCardOperationType.ACTIVATION, Amount(5000, "usd"), Amount(0, "usd")), reader.results.last())
        // One successful operation gives two Ok outcomes.
        assertEquals(listOf(Outcome.Ok, Outcome.Ok), outcomes)
        run(GiftCardAction.Reload(GiftCardBrand.GIVEX, Amount(2500, "usd")))
        // Reloading 2500 onto 5000 leaves 7500 on the card, which the balance check reports.
        assertEquals(Amount(7500, "usd"), (run(GiftCardAction.BalanceCheck(GiftCardBrand.GIVEX)) as GiftCardOperation).balance)
        run(GiftCardAction.Cashout(GiftCardBrand.GIVEX))
        // Cashout has no amount of its own, and the balance drops from 7500 to 0.
        assertEquals(GiftCardOperationResult.Success(giftCard, Amount(0, "usd"), GiftCardOperationType.CASHOUT, null, Amount(7500, "usd")), reader.results.last())
    }

    @Test
    fun failuresAndCancelsReachTheCallbackAndTheReader() {
        // The first activation succeeds, so the next one finds the card already active.
        run(GiftCardAction.Activation(GiftCardBrand.SVS, Amount(100, "usd")))
        outcomes.clear()
        assertEquals(TerminalErrorCode.API_ERROR, run(GiftCardAction.Activation(GiftCardBrand.SVS, Amount(100, "usd"))))
        assertEquals(GiftCardOperationResult.Failure(GiftCardOperationType.ACTIVATION, GiftCardOperationFailureReason.CARD_ALREADY_ACTIVE), reader.results.last())
        // The refused activation gives three events: two GenericError outcomes with one
        // outcome-less counter between them.
        assertEquals(listOf(Outcome.GenericError, null, Outcome.GenericError), outcomes)

        val callback = Recorder()
        val waiting = operation(GiftCardAction.Cashout(GiftCardBrand.SVS), callback)
        // execute runs on its own thread so the test can cancel the operation while it is in
        // progress. The loop below spins until the operation reports that it has started.
        val thread = Thread { waiting.execute() }.apply { start() }
        while (!waiting.started) Thread.yield()
        waiting.startCancel(callback)
        thread.join()
        // The cancel's success and the operation's CANCELED failure are compared as a set,
        // ignoring their order.
        assertEquals(setOf("canceled", TerminalErrorCode.CANCELED), callback.calls.toSet())
        assertEquals(GiftCardOperationFailureReason.MERCHANT_CANCELLED, (reader.results.last() as GiftCardOperationResult.Failure).reason)
        // Cancelling an operation that has already finished fails with CANCEL_FAILED.
        waiting.startCancel(callback)
        assertEquals(TerminalErrorCode.CANCEL_FAILED, callback.calls.last())

        val notStarted = Recorder()
        // Cancelling before execute still reports the cancel's success first and then the
        // operation's CANCELED failure, in exactly that order.
        operation(GiftCardAction.Cashout(GiftCardBrand.SVS), notStarted).apply { startCancel(notStarted) }.execute()
        assertEquals(listOf("canceled", TerminalErrorCode.CANCELED), notStarted.calls)
    }
}
