package com.stripe.stripeterminal.internal.common.connectandupdate

import javax.inject.Inject

/** Steps a reader through connecting and updating. */
class ConnectAndUpdateStateMachine @Inject constructor()
