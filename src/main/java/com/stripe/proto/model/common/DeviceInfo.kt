package com.stripe.proto.model.common

/** Type of what an AIDL request context holds; its fields are not read here. */
class DeviceInfo
