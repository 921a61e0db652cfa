package com.s.dv

import com.s.bytes.ByteArray as Bytes
import com.s.dq.As

object Build {
    /** Hex text to one flag byte each. */
    @JvmStatic
    fun Build(hex: String): List<As> = Bytes.fromHex(hex).map { As(it) }
}
