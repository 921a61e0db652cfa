/*
 * Wire proto2 enum numbered 0 to 2. The names of constants 1 and 2 match
 * DeviceCompatibilityError's constants, and toProto maps between the two by valueOf(name), so
 * renaming either constant makes that call throw.
 */
package com.stripe.cots.aidlservice

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax.PROTO_2
import com.squareup.wire.WireEnum

/** What keeps this device from being a Tap to Pay reader. */
enum class TtpDeviceCompatibilityError(override val value: Int) : WireEnum {
  /**
   * No DeviceCompatibilityError constant has this name, so toProto never yields it.
   */
  UNKNOWN(0),
  NFC_UNAVAILABLE(1),
  STRONGBOX_UNAVAILABLE(2),
  ;

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<TtpDeviceCompatibilityError> =
      object : EnumAdapter<TtpDeviceCompatibilityError>(TtpDeviceCompatibilityError::class, PROTO_2, UNKNOWN) {
        // Searches the constants by number; a number that no constant carries, such as 5, gives
        // null.
        override fun fromValue(value: Int): TtpDeviceCompatibilityError? = entries.firstOrNull { it.value == value }
      }
  }
}
