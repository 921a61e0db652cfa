package com.s.bytes

/** The bytes as upper-case hex. */
fun kotlin.ByteArray.toHex(): String = ByteArray.fromBytes(this).toHex()
