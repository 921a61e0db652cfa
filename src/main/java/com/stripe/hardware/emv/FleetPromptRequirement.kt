package com.stripe.hardware.emv

/**
 * A fleet card's prompt. Its answer goes into the authorization data under [responseTag]; [tag]
 * is the tag that the card itself may already hold it in, null when a card never does.
 */
enum class FleetPromptType(val responseTag: String, cardProvided: Boolean) {
    DRIVER_ID("DF31", true),
    VEHICLE_ID("DF32", true),
    ODOMETER("DF33", false),
    JOB_NUMBER("DF34", false),
    ;

    val tag: String? = responseTag.takeIf { cardProvided }
}

data class FleetPrompt(val type: FleetPromptType)

/**
 * The prompts that a fleet card's DF30 requires: DF30's first byte has one bit per
 * [FleetPromptType], the lowest bit for the first.
 */
class FleetPromptRequirement private constructor(val prompts: List<FleetPrompt>) {
    val hasAnyRequirement: Boolean
        get() = prompts.isNotEmpty()

    companion object {
        /** Null when [df30Hex] holds no byte. */
        fun from(df30Hex: String): FleetPromptRequirement? {
            val bits = df30Hex.take(2).toIntOrNull(16) ?: return null
            return FleetPromptRequirement(
                FleetPromptType.entries.filter { bits shr it.ordinal and 1 == 1 }.map(::FleetPrompt),
            )
        }
    }
}
