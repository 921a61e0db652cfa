package com.sdk.aidl

/** Who made a binder call: its package, process id and user id. */
data class CallerInfo(val packageName: String?, val pid: Int, val uid: Int)
