package com.stripe.paymentcollection.fleet

import com.stripe.hardware.emv.FleetPrompt
import com.stripe.hardware.emv.FleetPromptType
import com.stripe.hardware.emv.TlvMap

/** Whether a fleet card's prompts are needed, asked, or answered. */
sealed class FleetPromptingStatus {
    data object NotRequired : FleetPromptingStatus()

    data class Pending(val prompts: List<FleetPrompt>) : FleetPromptingStatus()

    data class Completed(val responses: Map<FleetPromptType, String>) : FleetPromptingStatus()
}

/** The responses as BER-TLV hex, each under its prompt's tag, its text as ASCII; "" for none. */
fun Map<FleetPromptType, String>.toFleetPromptTlvHex(): String =
    entries.joinToString("") { (type, response) -> TlvMap.encode(type.responseTag, response.toByteArray(Charsets.US_ASCII)) }
