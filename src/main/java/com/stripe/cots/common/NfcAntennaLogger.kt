package com.stripe.cots.common

import javax.inject.Inject

/** Logs where this device's NFC antenna is, handed to the Tap to Pay adapter. */
class NfcAntennaLogger @Inject constructor()
