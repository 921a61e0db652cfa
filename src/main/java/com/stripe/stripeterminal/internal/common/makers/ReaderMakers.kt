package com.stripe.stripeterminal.internal.common.makers

import com.stripe.hardware.status.ReaderInfo
import com.stripe.stripeterminal.external.models.DeviceType
import com.stripe.stripeterminal.external.models.ExternalUsbChannel
import com.stripe.stripeterminal.external.models.Reader

/** Tells a reader's device type from its serial number. */
object DeviceTypeMaker {
    fun fromSerial(serial: String): DeviceType = if (serial.startsWith("STRM2")) DeviceType.M2 else DeviceType.UNKNOWN
}

/** Makes the app's reader from what the reader reported about itself. */
object KmpReaderMaker {
    /** The reader's software version and battery level (0 to 1) come from its raw data, when it gives them. */
    fun withReaderInfo(info: ReaderInfo, deviceType: DeviceType, connection: Any?): Reader = Reader(
        null,
        info.serial,
        deviceType,
        info.rawReaderData?.get("firmwareVersion").orEmpty(),
        info.rawReaderData?.get("batteryPercentage")?.toFloatOrNull()?.div(100),
        connection,
    )
}

/** Makes the hardware layer's reader from the app's. */
object ReaderMaker {
    /** The reader reached over the app's external USB channel; null when the reader has none. */
    fun fromExternalUsbConnectionOrNull(reader: Reader): com.stripe.core.hardware.Reader? =
        (reader.connection as? ExternalUsbChannel)?.let {
            com.stripe.core.hardware.Reader.ExternalChannelReader(reader.serialNumber, it)
        }
}
