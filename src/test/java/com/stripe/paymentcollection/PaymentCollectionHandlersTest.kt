/*
 * Exercises four payment collection state handlers, each started alone in a
 * PaymentCollectionStateMachine that collects every event it yields. start() sets the data before
 * it moves into the handler's own state, so the handler's entry logic sees that data. Later
 * updateData calls feed it changes, and the test reads the events, the state and the data that
 * result. One timer and one gift card state machine are shared by all tests; results from the
 * inner gift card machine collect in `results`.
 */
package com.stripe.paymentcollection

import com.stripe.currency.Amount
import com.stripe.giftcards.GiftCardBrand
import com.stripe.giftcards.GiftCardOperationFailureReason
import com.stripe.giftcards.GiftCardOperationResult
import com.stripe.giftcards.GiftCardOperationStateMachine
import com.stripe.giftcards.GiftCardOperationType
import com.stripe.hardware.emv.FleetPrompt
import com.stripe.hardware.emv.FleetPromptType
import com.stripe.hardware.installments.InstallmentSelectionModel
import com.stripe.hardware.nfc.NfcDetectCardData
import com.stripe.hardware.nfc.NfcDetectCardData.Result
import com.stripe.paymentcollection.PaymentCollectionState.FINISHED
import com.stripe.paymentcollection.fleet.FleetPromptingStatus
import com.stripe.paymentcollection.log.PaymentCollectionLogger
import com.stripe.proto.terminal.terminal.pub.common.server_driven_integration.InstallmentPlan
import com.stripe.transaction.ChargeAttempt
import com.stripe.transaction.PaymentMethodCollectionType.Passthrough.PassthroughType
import java.util.concurrent.Executors
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PaymentCollectionHandlersTest {
    private val events = mutableListOf<PaymentCollectionEvent>()
    private val logger = PaymentCollectionLogger()
    /**
     * The timer gets 60_000 and a single-thread scheduler whose thread is a daemon, so pending
     * timeouts cannot keep the test JVM running.
     */
    private val timer = PaymentCollectionStateTimer(60_000, Executors.newSingleThreadScheduledExecutor { Thread(it).apply { isDaemon = true } })
    private val results = mutableListOf<GiftCardOperationResult>()
    private val giftCards = GiftCardOperationStateMachine { results += it }

    /**
     * The order matters: updateData comes before transitionTo, so the handler finds its inputs in
     * place on entry.
     */
    private fun start(handler: PaymentCollectionStateHandler, data: PaymentCollectionData) =
        PaymentCollectionStateMachine(listOf(handler)) { events += it }.apply { updateData(data); transitionTo(handler.state) }

    /** The events yielded since the last call. */
    private fun yielded() = events.toList().also { events.clear() }

    @Test
    fun fleetPromptingAsksWhatTheCardLacksAndAppendsTheAnswers() {
        // DF30 requires the driver ID (held by the card in DF31) and the odometer.
        val base = "DF300105DF3102AB12"
        // Only the odometer is prompted for, because the card already supplies the driver ID.
        val machine = start(FleetPromptingHandler(timer, logger), PaymentCollectionData(onlineAuthorizationData = base))
        assertEquals(listOf(PresentFleetPromptingEvent(listOf(FleetPrompt(FleetPromptType.ODOMETER)))), yielded())
        // A data change that leaves the prompting status alone yields no new prompt.
        machine.updateData(machine.data!!.copy(enableCustomerCancellation = true))
        assertEquals(listOf<Any>(), yielded())
        // Completed answers move the machine to ONLINE_AUTHORIZATION and append the encoded
        // odometer answer after the original authorization data.
        machine.updateData(machine.data!!.copy(fleetPromptingStatus = FleetPromptingStatus.Completed(mapOf(FleetPromptType.ODOMETER to "1234"))))
        assertEquals(PaymentCollectionState.ONLINE_AUTHORIZATION, machine.state)
        assertEquals(base + "DF330431323334", machine.data!!.onlineAuthorizationData)

        // Authorization data without a DF30 tag skips prompting and goes straight to online
        // authorization.
        assertEquals(PaymentCollectionState.ONLINE_AUTHORIZATION, start(FleetPromptingHandler(timer, logger), PaymentCollectionData(onlineAuthorizationData = "9F0206000000001000")).state)
        // With DF30 at 01 instead of 05, nothing needs prompting: the status becomes Completed
        // with no answers and the state moves on at once.
        val provided = start(FleetPromptingHandler(timer, logger), PaymentCollectionData(onlineAuthorizationData = "DF300101DF3102AB12"))
        assertEquals(FleetPromptingStatus.Completed(emptyMap()) to PaymentCollectionState.ONLINE_AUTHORIZATION, provided.data!!.fleetPromptingStatus to provided.state)
    }

    @Test
    fun installmentSelectionPresentsPlansUntilChosenOrCompletedEarly() {
        // Two plans are pending for 12000 in "mxn", with the second constructor argument set to
        // true.
        val plans = listOf(InstallmentPlan(count = 3), InstallmentPlan(count = 6))
        val data = PaymentCollectionData(Amount(12000, "mxn"), true, installmentSelectionStatus = InstallmentSelectionStatus.Pending(plans))
        val machine = start(InstallmentSelectionHandler(timer, logger), data)
        // The presented model equals one built with "MXN", carries both plans, and passes on the
        // true flag from the data.
        assertEquals(listOf(PresentInstallmentSelectionEvent(InstallmentSelectionModel(Amount(12000, "MXN"), plans, true))), yielded())
        // Marking the selection Completed moves the machine to PROCESSING.
        machine.updateData(data.copy(installmentSelectionStatus = InstallmentSelectionStatus.Completed))
        assertEquals(PaymentCollectionState.PROCESSING, machine.state)
        // With no pending selection in the data, the handler passes straight to PROCESSING.
        assertEquals(PaymentCollectionState.PROCESSING, start(InstallmentSelectionHandler(timer, logger), PaymentCollectionData()).state)
        // When the charge attempt has already completed, entry ends in FINISHED without waiting
        // for a selection.
        val early = start(InstallmentSelectionHandler(timer, logger), data.copy(chargeAttempt = ChargeAttempt.CompletedAttempt.SuccessfulCollectedData))
        assertEquals(FINISHED, early.state)
    }

    @Test
    fun nfcCollectionFinishesOnATerminalResult() {
        val machine = start(NfcCollectionHandler(timer, logger), PaymentCollectionData(enableCustomerCancellation = true))
        // Entry yields the start of detection first, then the collection screen with the
        // cancellation flag from the data.
        assertEquals(listOf(StartNfcDetectionEvent, PresentNfcCollectionEvent(true)), yielded())
        machine.updateData(machine.data!!.copy(nfcDetectCardData = NfcDetectCardData(Result.WAITING_FOR_CARD)))
        // WAITING_FOR_CARD is not final: it yields no events and the state stays
        // NFC_UID_COLLECTION.
        assertEquals(listOf<Any>() to PaymentCollectionState.NFC_UID_COLLECTION, yielded() to machine.state)
        val detected = NfcDetectCardData(Result.CARD_DETECTED)
        machine.updateData(machine.data!!.copy(nfcDetectCardData = detected))
        // A detected card yields two stop events, the first carrying the detection data and the
        // second null.
        assertEquals(listOf(StopNfcDetectionEvent(detected), StopNfcDetectionEvent(null)), yielded())
        // A detected card is recorded as successful collected data and the machine finishes.
        assertEquals(ChargeAttempt.CompletedAttempt.SuccessfulCollectedData to FINISHED, machine.data!!.chargeAttempt to machine.state)

        // TIMEOUT already present at entry ends at once with invalid NFC_UID data.
        val timedOut = start(NfcCollectionHandler(timer, logger), PaymentCollectionData(nfcDetectCardData = NfcDetectCardData(Result.TIMEOUT)))
        assertEquals(ChargeAttempt.CompletedAttempt.InvalidCollectedData(PassthroughType.NFC_UID) to FINISHED, timedOut.data!!.chargeAttempt to timedOut.state)
    }

    @Test
    fun giftCardBridgeRunsTheInnerOperationAndReportsItsResult() {
        val data = PaymentCollectionData(giftCardOperationType = GiftCardOperationType.RELOAD, giftCardBrand = GiftCardBrand.SVS)
        // Entering the bridge state with a RELOAD operation for the SVS brand yields no event
        // checked here.
        val machine = start(GiftCardOperationBridgeHandler(timer, giftCards, logger), data)
        // Setting interfaceResetRequired yields one acknowledgement event.
        machine.updateData(data.copy(interfaceResetRequired = true))
        assertEquals(listOf(AcknowledgeRequestResetReadCardInterfaceEvent), yielded())
        val failure = GiftCardOperationResult.Failure(GiftCardOperationType.RELOAD, GiftCardOperationFailureReason.INSUFFICIENT_FUNDS)
        // A result placed in the data is passed out in a completion event, and the machine reaches
        // FINISHED.
        machine.updateData(machine.data!!.copy(giftCardOperationResult = failure))
        assertEquals(listOf(GiftCardOperationCompleteEvent(failure)) to FINISHED, yielded() to machine.state)
        // After the bridge finishes, a swipe timeout on the inner machine adds no result.
        giftCards.onSwipeTimeout()
        assertEquals(listOf<Any>(), results)

        // Entering CANCEL reports a RELOAD failure with MERCHANT_CANCELLED to the inner machine's
        // listener; here the data holds a customer cancel reason.
        val canceled = start(GiftCardOperationBridgeHandler(timer, giftCards, logger), data.copy(cancelReason = CancelReason.CUSTOMER_CANCELLED))
        canceled.transitionTo(PaymentCollectionState.CANCEL)
        assertEquals(GiftCardOperationResult.Failure(GiftCardOperationType.RELOAD, GiftCardOperationFailureReason.MERCHANT_CANCELLED), results.last())
        // Entering TIMEOUT reports a failure with SWIPE_TIMEOUT.
        start(GiftCardOperationBridgeHandler(timer, giftCards, logger), data).transitionTo(PaymentCollectionState.TIMEOUT)
        assertEquals(GiftCardOperationFailureReason.SWIPE_TIMEOUT, (results.last() as GiftCardOperationResult.Failure).reason)

        // For a REDEMPTION, a completed charge attempt in the data is enough to reach FINISHED.
        val redemption = start(GiftCardOperationBridgeHandler(timer, giftCards, logger), data.copy(giftCardOperationType = GiftCardOperationType.REDEMPTION))
        redemption.updateData(redemption.data!!.copy(chargeAttempt = ChargeAttempt.CompletedAttempt.SuccessfulCollectedData))
        assertEquals(FINISHED, redemption.state)
    }
}
