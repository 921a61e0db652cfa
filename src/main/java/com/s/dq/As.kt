package com.s.dq

/** One byte of flags; bits are named FIRST (b1, 0x01) to EIGHTH (b8, 0x80). */
class As(private var value: Byte) {

    enum class Billing(val mask: Int) {
        FIRST(0x01), SECOND(0x02), THIRD(0x04), FOURTH(0x08), FIFTH(0x10), SIXTH(0x20), SEVENTH(0x40), EIGHTH(0x80)
    }

    /** Whether the bit is set. */
    fun As(bit: Billing): Boolean = value.toInt() and bit.mask != 0

    /** Sets or clears the bit. */
    fun Build(bit: Billing, set: Boolean) {
        value = (if (set) value.toInt() or bit.mask else value.toInt() and bit.mask.inv()).toByte()
    }

    /** A copy holding the same byte. */
    fun Build(): As = As(value)

    fun toByte(): Byte = value
}
