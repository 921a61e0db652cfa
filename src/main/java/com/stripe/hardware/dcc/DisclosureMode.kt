package com.stripe.hardware.dcc

/** What a payment's authorisation discloses to the cardholder, if anything. */
enum class DisclosureMode {
    SETUP_FUTURE_USAGE,
    INCREMENTAL,
    EXTENDED,
    INCREMENTAL_AND_EXTENDED,
    SETUP_AND_INCREMENTAL_AND_EXTENDED,
    NONE
}
