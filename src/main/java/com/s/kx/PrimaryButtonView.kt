/*
 * Wraps an inflated MaterialButton as a themed primary button and exposes it to the animation
 * interface through button. Background and text theme colours come from attributes at
 * construction, defaulting to Primary and LightestBase, and applyTheme turns them into enabled and
 * disabled colour state lists. Any running animator is cancelled when the view is detached from
 * the window.
 */
package com.s.kx

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.core.widget.TextViewCompat

import com.google.android.material.button.MaterialButton
import com.sdk.databinding.PrimaryButtonBinding
import com.stripe.cots.R

class PrimaryButtonView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ThemedButton(context, attrs), AnimatedButton {

    /**
     * Holds the animator started through AnimatedButton so that detaching can cancel it.
     */
    override var currentAnimator: ValueAnimator? = null

    private val binding = PrimaryButtonBinding.inflate(LayoutInflater.from(context), this)

    override val button: MaterialButton = binding.button

    override fun button() = button

    private val backgroundColor: ThemeColor =
        themeAttributes.getThemeColor(
            styleable = R.styleable.StripePrimaryButton,
            index = R.styleable.StripePrimaryButton_backgroundThemeColor,
            default = ThemeColor.Primary
        )

    private val textColor: ThemeColor =
        themeAttributes.getThemeColor(
            styleable = R.styleable.StripePrimaryButton,
            index = R.styleable.StripePrimaryButton_textThemeColor,
            default = ThemeColor.LightestBase
        )

    init {
        applyThemeAttributes()
        // A value of 0 means no text appearance was set.
        val textAppearance = themeAttributes.getStyledResourceId(
            R.styleable.StripePrimaryButton,
            R.styleable.StripePrimaryButton_textAppearance
        )
        if (textAppearance != 0) {
            TextViewCompat.setTextAppearance(button, textAppearance)
        }
    }

    /**
     * The disabled text and icon use Base8 at 30% alpha, while the disabled background uses Base4
     * at full alpha; when a state list cannot be built, the button keeps its previous colours.
     */
    override fun applyTheme(theme: ViewTheme) {
        theme.toColorStateList(
            colors = mapOf(
                ViewState.Enabled to textColor,
                ViewState.Disabled to ThemeColor.Base8,
            ),
            alphas = mapOf(
                ViewState.Disabled to 0.3f,
            )
        )?.let {
            button.setTextColor(it)
            // The icon shares the text state list, so icon and label dim together when disabled.
            button.setIconTint(it)
        }

        theme.toColorStateList(
            colors = mapOf(
                ViewState.Enabled to backgroundColor,
                ViewState.Disabled to ThemeColor.Base4,
            )
        )?.let {
            button.setBackgroundTintList(it)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        // Stops the animator so it does not keep updating a button that is no longer attached.
        cancelCurrentAnimator()
    }

}
