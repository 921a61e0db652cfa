package com.stripe.hardware.emv

import javax.inject.Inject

/** Reads which application ids are domestic debit. */
class DomesticDebitAidsParser @Inject constructor()
