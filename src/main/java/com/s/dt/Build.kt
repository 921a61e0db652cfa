package com.s.dt

import com.s.bytes.toHex
import com.s.dq.As

/** A data element of size flag bytes; a shorter list is padded with zero bytes up to size. */
open class Build(byteList: List<As>, size: Int) {

    val byteInfoList: List<As> = byteList + List((size - byteList.size).coerceAtLeast(0)) { As(0) }

    fun toByteArray(): ByteArray = ByteArray(byteInfoList.size) { byteInfoList[it].toByte() }

    fun toHexString(): String = toByteArray().toHex()

    override fun toString(): String = javaClass.simpleName + "(" + toHexString() + ")"
}
