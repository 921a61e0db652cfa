package com.ui.theme

/**
 * A view state that a theme colour is given for, as an Android state set. Default matches every
 * state, so it goes last in a state list.
 */
class ColorState private constructor(private vararg val states: Int) {

    fun toStateSet(): IntArray = states.copyOf()

    object Simple {
        val Default = ColorState()
    }

    companion object {
        val Enabled = ColorState(android.R.attr.state_enabled)
        val Disabled = ColorState(-android.R.attr.state_enabled)
        val Pressed = ColorState(android.R.attr.state_pressed)
        val Normal: ColorState get() = Simple.Default
    }
}
