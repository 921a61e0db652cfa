package com.stripe.cots.common

import com.stripe.cots.aidlservice.TtpDeviceCompatibilityError
import com.stripe.cots.common.compatibility.DeviceCompatibilityError

/** The Tap to Pay service's form of this error. */
fun DeviceCompatibilityError.toProto(): TtpDeviceCompatibilityError = TtpDeviceCompatibilityError.valueOf(name)
