package com.stripe.paymentcollection

import com.stripe.hardware.emv.FleetPromptRequirement
import com.stripe.hardware.emv.TlvMap
import com.stripe.paymentcollection.fleet.FleetPromptingStatus
import com.stripe.paymentcollection.fleet.toFleetPromptTlvHex
import com.stripe.paymentcollection.log.PaymentCollectionLogger

/**
 * Handles data prompting for fleet-specific transaction data.
 *
 * On entering [PaymentCollectionState.FLEET_PROMPTING], the DF30 value in
 * [PaymentCollectionData.onlineAuthorizationData] is read as a [FleetPromptRequirement].
 *
 * - If DF30 requires fields that the card data does not already provide, we set
 *   [FleetPromptingStatus.Pending] with only those prompts and emit [PresentFleetPromptingEvent].
 * - If all required fields are already present from card collection, we mark the status
 *   completed and skip directly to [PaymentCollectionState.ONLINE_AUTHORIZATION].
 * - If there is no DF30 data or it requires no fields, we log a warning and skip.
 *
 * Once the prompts are completed, the responses are appended as TLV to
 * [PaymentCollectionData.onlineAuthorizationData].
 */
internal class FleetPromptingHandler(
    timer: PaymentCollectionStateTimer,
    private val logger: PaymentCollectionLogger,
) : PaymentCollectionStateHandler(PaymentCollectionState.FLEET_PROMPTING, timer, logger) {

    override fun onEnter(current: PaymentCollectionData?, from: PaymentCollectionState?) {
        super.onEnter(current, from)
        // With no data there is nothing to read DF30 from, so the handler stays in this state
        // without emitting or transitioning.
        val data = current ?: return

        val tlvMap = data.onlineAuthorizationData
            ?.let { TlvMap.toTlvMap(it) }
        // tlvMap is null when there is no online authorization data; DF30 is then treated as
        // absent.
        val entryDf30Hex = tlvMap?.get("DF30")
        val fleetPromptRequirement = entryDf30Hex?.let {
            FleetPromptRequirement.from(it)
        }

        // A missing DF30 and a DF30 that requires nothing take the same path and log the same
        // warning.
        if (fleetPromptRequirement == null || !fleetPromptRequirement.hasAnyRequirement) {
            logger.w("Entered FLEET_PROMPTING with no DF30 data, skipping to online authorization")
            transitionTo(
                state = PaymentCollectionState.ONLINE_AUTHORIZATION,
                message = "No fleet prompts, proceeding to online auth.",
            )
            return
        }

        // Only skip prompts whose tag is already present in the card-provided TLV data;
        // prompts without a tag are always requested.
        val prompts = fleetPromptRequirement.prompts.filterNot { prompt ->
            val tag = prompt.type.tag
            // When tlvMap is null nothing counts as card-provided, so every prompt is kept.
            tag != null && tlvMap?.contains(tag) == true
        }
        // This is a list minus a set, so every occurrence of a kept type is removed. Example:
        // required [A, B, C] with kept [B] gives [A, C].
        val suppressedBecauseCardProvided = fleetPromptRequirement.prompts
            .map { it.type }
            .minus(prompts.map { it.type }.toSet())

        logger.i(
            "Fleet prompting required",
            "prompts" to prompts.map { it.type },
            "skippedCardProvided" to suppressedBecauseCardProvided,
            "df30" to entryDf30Hex,
        )

        // Written without a callback, so this handler's update path does not run again and
        // transition a second time.
        if (prompts.isEmpty()) {
            // Mark status Completed with no responses.
            updateDataWithoutCallback(
                data.copy(
                    fleetPromptingStatus = FleetPromptingStatus.Completed(responses = emptyMap()),
                ),
            )
            transitionTo(
                state = PaymentCollectionState.ONLINE_AUTHORIZATION,
                message = "All fleet data provided by card, no prompts needed.",
            )
            return
        }

        val newData = data.copy(
            fleetPromptingStatus = FleetPromptingStatus.Pending(prompts = prompts),
        )
        updateDataWithoutCallback(newData)
        // Passing the pre-copy data as old makes the Pending status differ from it, so the prompt
        // event is yielded on entry.
        onPaymentCollectionDataUpdate(newData, data)
    }

    override fun onPaymentCollectionDataUpdate(
        data: PaymentCollectionData,
        old: PaymentCollectionData?,
    ) {
        super.onPaymentCollectionDataUpdate(data, old)

        if (checkForPrematureTransactionCompletionAndTransitionIfNeeded(data)) {
            return
        }

        when (val status = data.fleetPromptingStatus) {
            is FleetPromptingStatus.NotRequired -> {
                transitionTo(
                    state = PaymentCollectionState.ONLINE_AUTHORIZATION,
                    message = "No fleet prompts, proceeding to online auth.",
                )
            }
            is FleetPromptingStatus.Pending -> {
                // The prompt event is yielded only when the status changes, so later updates that
                // keep the same Pending status do not present the prompts again.
                if (data.fleetPromptingStatus != old?.fleetPromptingStatus) {
                    yieldEvent(PresentFleetPromptingEvent(prompts = status.prompts))
                }
            }
            is FleetPromptingStatus.Completed -> {
                logger.i(
                    "Fleet prompting completed",
                    "responseTypes" to status.responses.keys,
                )

                val baseTlvData = data.onlineAuthorizationData
                // An empty response encoding counts as no fleet TLV, so nothing is appended.
                val fleetTlvHex = status.responses.toFleetPromptTlvHex()
                    .takeIf(String::isNotEmpty)

                // Append the fleet TLV to the existing online authorization data.
                if (baseTlvData != null && fleetTlvHex != null) {
                    // Plain string concatenation with the fleet TLV after the card data. Example:
                    // base "AB" plus fleet "CD" gives "ABCD".
                    updateDataWithoutCallback(
                        data.copy(onlineAuthorizationData = baseTlvData + fleetTlvHex),
                    )
                } else if (baseTlvData == null && fleetTlvHex != null) {
                    // Without base data the responses are not attached, but the transition below
                    // still runs.
                    logger.w(
                        "Fleet TLV dropped: onlineAuthorizationData is null at completion",
                    )
                }

                transitionTo(
                    state = PaymentCollectionState.ONLINE_AUTHORIZATION,
                    message = "Fleet prompts collected.",
                )
            }
        }
    }
}
