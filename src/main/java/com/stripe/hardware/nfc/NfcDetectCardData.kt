package com.stripe.hardware.nfc

/** What the reader's NFC detection reported. */
data class NfcDetectCardData(val result: Result) {
    enum class Result {
        WAITING_FOR_CARD, CARD_REMOVED, WAITING_CARD_REMOVAL, MULTIPLE_CARD_DETECTED, CARD_DETECTED, TIMEOUT,
        CARD_NOT_SUPPORTED,
    }
}
