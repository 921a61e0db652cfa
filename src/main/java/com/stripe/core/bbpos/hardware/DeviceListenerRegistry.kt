package com.stripe.core.bbpos.hardware

import com.stripe.core.hardware.Reader
import com.stripe.hardware.status.DisconnectCause
import java.util.concurrent.CopyOnWriteArrayList
import javax.inject.Inject

/** Hears the BBPOS reader connect and go away. */
interface DeviceListener {
    fun onDeviceConnected(reader: Reader) {}

    fun onDeviceDisconnected(cause: DisconnectCause) {}
}

/** The listeners that the BBPOS device controller tells its reader's events. */
class DeviceListenerRegistry @Inject constructor() {
    private val registered = CopyOnWriteArrayList<DeviceListener>()

    val listeners: List<DeviceListener>
        get() = registered

    fun register(listener: DeviceListener) {
        registered.addIfAbsent(listener)
    }

    fun unregister(listener: DeviceListener) {
        registered.remove(listener)
    }
}
