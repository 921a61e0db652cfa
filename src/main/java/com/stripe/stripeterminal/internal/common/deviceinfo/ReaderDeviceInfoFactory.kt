package com.stripe.stripeterminal.internal.common.deviceinfo

import javax.inject.Inject

/** Makes the device info that a reader's requests carry. */
class ReaderDeviceInfoFactory @Inject constructor()
