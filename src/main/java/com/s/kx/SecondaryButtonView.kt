/*
 * A themed button that inflates the primary-button layout and recolours its MaterialButton from
 * the component theme. Text uses Base8 in both states, with a 0.3 value given for the disabled
 * state. Background tint and stroke share one colour read from attributes, with Base3 as the
 * default. A text appearance is applied once in init, only when that attribute is set.
 */
package com.s.kx

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.Button
import androidx.core.widget.TextViewCompat
import com.google.android.material.button.MaterialButton
import com.sdk.databinding.PrimaryButtonBinding
import com.stripe.cots.R

internal class SecondaryButtonView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ThemedButton(context, attrs) {
    private val binding = PrimaryButtonBinding.inflate(LayoutInflater.from(context), this)
    private val button = binding.button

    /**
     * Read once at construction and used for both states in applyTheme.
     */
    private val backgroundColor = themeAttributes.getThemeColor(
        R.styleable.StripeSecondaryButton,
        R.styleable.StripeSecondaryButton_backgroundThemeColor,
        ThemeColor.Base3
    )

    init {
        applyThemeAttributes()

        val textAppearance = themeAttributes.getStyledResourceId(R.styleable.StripeSecondaryButton, R.styleable.StripeSecondaryButton_textAppearance)
        // A value of 0 means no text appearance attribute was given, so the layout's own style
        // stays.
        if (textAppearance != 0) {
            TextViewCompat.setTextAppearance(button, textAppearance)
        }
    }

    override fun button(): Button {
        return button
    }

    fun materialButton(): MaterialButton {
        return button
    }

    override fun applyTheme(theme: ComponentTheme) {
        // Both states map to Base8, and the second map pairs the disabled state with 0.3F.
        val textColor = theme.toColorStateList(
            mapOf(
                ViewState.Enabled to ThemeColor.Base8,
                ViewState.Disabled to ThemeColor.Base8
            ),
            mapOf(ViewState.Disabled to 0.3F)
        )
        textColor?.let {
            materialButton().setTextColor(it)
        }

        val backgroundTint = theme.toColorStateList(
            mapOf(
                ViewState.Enabled to backgroundColor,
                ViewState.Disabled to backgroundColor
            )
        )

        backgroundTint?.let {
            // The stroke uses the same list as the fill, so the outline matches the background in
            // each state.
            materialButton().backgroundTintList = it
            materialButton().strokeColor = it
        }
    }
}
