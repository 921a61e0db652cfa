package com.stripe.transaction

import javax.inject.Inject

/** The locale of the transaction in progress, handed to the Tap to Pay adapter. */
class TransactionLocaleRepository @Inject constructor()
