package com.stripe.transaction

/** The transaction settings of a connected reader: its EMV transaction type, and whether the reader is simulated. */
data class Settings(val emvTransactionType: EmvTransactionType, val isSimulated: Boolean)

/** The card interfaces that a reader's EMV transactions use. */
enum class EmvTransactionType { CONTACT_AND_CONTACTLESS, CONTACTLESS_ONLY }
