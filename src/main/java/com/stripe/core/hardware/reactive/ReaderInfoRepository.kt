package com.stripe.core.hardware.reactive

import javax.inject.Inject

/** Keeps the connected reader's info for the payment SDK. */
class ReaderInfoRepository @Inject constructor()
