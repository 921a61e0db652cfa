/*
 * Stand-in for the BBPOS device controller, the reader maker's SDK (not served here); the reader is a
 * device. This controller connects the reader that it is given at once, and tells the registry's
 * listeners so; when the reader goes away it tells them why.
 */
package com.stripe.core.bbpos.hardware.api

import com.stripe.core.bbpos.hardware.DeviceListenerRegistry
import com.stripe.core.hardware.Reader
import com.stripe.hardware.status.DisconnectCause

class DeviceControllerWrapper(private val deviceListenerRegistry: DeviceListenerRegistry) {
    fun connect(reader: Reader) {
        deviceListenerRegistry.listeners.forEach { it.onDeviceConnected(reader) }
    }

    /** The connected reader went away, for [cause]. */
    fun onReaderGone(cause: DisconnectCause) {
        deviceListenerRegistry.listeners.forEach { it.onDeviceDisconnected(cause) }
    }
}
