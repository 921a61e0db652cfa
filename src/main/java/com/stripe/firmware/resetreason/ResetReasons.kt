package com.stripe.firmware.resetreason

import javax.inject.Inject

/** Handles why a reader last reset. */
class ResetReasonHandler @Inject constructor()

/** Hears the reader report why it last reset. */
class ResetReasonObserver @Inject constructor()

/** Keeps why a reader last reset. */
class ResetReasonRepository @Inject constructor()
