package com.stripe.hardware.status

/**
 * What a card reader reports about itself: its [serial], the raw key-value data of its device
 * info ([rawReaderData]), its buzzer volume, and whether it detected tampering.
 */
data class ReaderInfo(
    val serial: String? = null,
    val rawReaderData: Map<String, String>? = null,
    val buzzerVolume: Int? = null,
    val isTampered: Boolean = false,
)
