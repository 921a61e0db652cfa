package com.stripe.core.hardware

import com.stripe.stripeterminal.external.models.ExternalUsbChannel

/** A card reader as the hardware layer reaches it. */
sealed class Reader(val serialNumber: String?) {
    /** A reader reached over a channel that the app opened, such as USB. */
    class ExternalChannelReader(serialNumber: String?, val channel: ExternalUsbChannel) : Reader(serialNumber)

    /** A reader reached over Bluetooth at [address]. */
    class BluetoothReader(serialNumber: String?, val address: String) : Reader(serialNumber)
}
