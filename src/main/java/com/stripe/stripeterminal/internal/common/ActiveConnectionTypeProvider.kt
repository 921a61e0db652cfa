package com.stripe.stripeterminal.internal.common

import javax.inject.Inject

/** Tells which kind of reader connection is in use, handed to the reader adapters. */
class ActiveConnectionTypeProvider @Inject constructor()
