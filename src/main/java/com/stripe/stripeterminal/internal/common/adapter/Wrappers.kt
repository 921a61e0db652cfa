package com.stripe.stripeterminal.internal.common.adapter

import javax.inject.Inject

/** Coordinates a payment collection on the reader. */
class PaymentCollectionCoordinatorWrapper @Inject constructor()

/** Hands the reader's device events to the payment SDK. */
class TerminalSdkDeviceListenerWrapper @Inject constructor()
