/*
 * Base for themed views that wrap an inner Button. The wrapper takes clicks while the inner button
 * does not, and enabled state and text are passed on to it. Subclasses supply the button and call
 * applyThemeAttributes once it exists. That call copies enabled, text and, for a MaterialButton,
 * corner radius from the view's attributes.
 */
package com.s.kx

import android.content.Context
import android.util.AttributeSet
import android.widget.Button

import com.google.android.material.button.MaterialButton
import com.stripe.cots.R

sealed class ThemedButton(
    context: Context,
    attrs: AttributeSet?
) : ThemedView(context, attrs) {

    abstract fun button(): Button

    protected fun applyThemeAttributes() {
        with(themeAttributes) {
            val enabled = getBoolean(android.R.attr.enabled, true)
            val text = getText(android.R.attr.text)

            setClickable(true)
            button().setClickable(false)
            isEnabled = enabled
            button().isEnabled = enabled

            // Attribute text only fills an empty button, so text already set is kept.
            if (button().text.isNullOrBlank()) {
                setText(text)
            }

            // -1 means no corner radius was set in the attributes
            val radius = (button() as? MaterialButton)?.let {
                getDimension(R.attr.cornerRadius, -1)
            }?.takeUnless { it == -1 }

            (button() as? MaterialButton)?.let {
                radius?.let(it::setCornerRadius)
            }
        }
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        button().isEnabled = enabled
    }

    fun setText(text: CharSequence?) {
        button().text = text
    }

    fun setText(stringRes: Int) {
        button().setText(stringRes)
    }
}
