package com.stripe.readerconnection

import com.stripe.core.bbpos.hardware.ReaderInfoController
import com.stripe.core.bbpos.hardware.api.DeviceControllerWrapper
import com.stripe.core.hardware.Reader

/** Drives the device controller through a reader's connection, one operation at a time. */
class ConnectionManager(
    private val deviceController: DeviceControllerWrapper,
    private val readerInfoController: ReaderInfoController,
) {
    enum class Operation { NONE, CONNECT, READER_INFO }

    @Volatile
    var operation = Operation.NONE
        private set

    /** The reader being connected or connected; null before any. */
    @Volatile
    var reader: Reader? = null
        private set

    fun startConnect(reader: Reader) {
        this.reader = reader
        operation = Operation.CONNECT
        deviceController.connect(reader)
    }

    fun startReaderInfo() {
        operation = Operation.READER_INFO
        readerInfoController.requestReaderInfo()
    }

    fun endOperation() {
        operation = Operation.NONE
    }

    /** The reader went away. */
    fun onDisconnected() {
        reader = null
        operation = Operation.NONE
    }
}
