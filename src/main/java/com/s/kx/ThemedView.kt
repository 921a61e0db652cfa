/*
 * Base view that applies its ColorTheme, looked up through ColorThemeLookup on each access, when
 * attached to a window and whenever a themeProperty-backed value changes. Subclasses implement
 * applyTheme. themeAttributes is built lazily from the constructor attributes.
 */
package com.s.kx

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

import kotlin.properties.Delegates
import kotlin.properties.ReadWriteProperty

abstract class ThemedView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs),
    Themeable {

    val themeAttributes: ThemeAttributes by lazy {
        ThemeAttributes(context, attrs)
    }

    private val colorTheme: ColorTheme?
        get() = ColorThemeLookup.find(this)

    // Re-applies the current color theme whenever the property changes
    fun <T : Any?> themeProperty(default: T): ReadWriteProperty<Any?, T> =
        Delegates.observable(
            initialValue = default,
            onChange = { _, _, _ ->
                colorTheme?.let(::applyTheme)
            }
        )

    /**
     * Starts from the color in the styled attribute at index, or default if it resolves to that.
     */
    fun themeProperty(
        attrs: IntArray,
        index: Int,
        default: ThemeColor
    ) = themeProperty(themeAttributes.getThemeColor(attrs, index, default))

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // With no theme found, no colors are applied.
        colorTheme?.let(::applyTheme)
    }
}
