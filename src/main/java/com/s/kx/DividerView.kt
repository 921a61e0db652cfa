/*
 * Draws a full-width horizontal line in the theme's Base3 color.
 */
package com.s.kx

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

internal class DividerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ThemedView(context, attrs) {

    private val divider = View(context, attrs).also {
        // Density is truncated, e.g. 2.75 gives a 2-pixel line and anything below 1.0 gives 0.
        val height = resources.displayMetrics.density.toInt()
        it.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, height
        )

        addView(it)
    }

    override fun applyTheme(theme: ColorTheme) {
        theme.defaultColorFor(ThemeColor.Base3)?.let {
            divider.setBackgroundColor(it)
        }
    }
}
