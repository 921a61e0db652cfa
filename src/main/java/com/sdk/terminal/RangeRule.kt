package com.sdk.terminal

class RangeRule @JvmOverloads constructor(
    val label: String,
    val range: IntRange,
    val extra: String,
    private val predicate: (Int) -> Boolean = { true }
) {

    fun matches(value: Int): Boolean = value in range && predicate(value)

    override fun toString(): String = com.sdk.util.Stringifier.stringify(this)
}
