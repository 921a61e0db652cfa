/*
 * Icon button built on a MaterialButton. Its icon, icon size, content description and corner
 * radius come from styled attributes, and its icon and background tints come from the color theme.
 * Both theme colors are themeProperty delegates, so changing them re-applies the theme. When
 * disabled, the button either keeps its background color or switches to Base9 at 30% opacity.
 */
package com.s.kx

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.Button

import com.google.android.material.button.MaterialButton
import com.stripe.cots.R

internal class ThemedImageButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ThemedButton(context, attrs) {

    private val binding = com.sdk.componentbinding.ImageButtonBinding.inflate(LayoutInflater.from(context), this)

    var foregroundThemeColor: ThemeColor by themeProperty(
        attrs = R.styleable.StripeImageButton,
        index = R.styleable.StripeImageButton_foregroundThemeColor,
        default = ThemeColor.Base7
    )

    var backgroundThemeColor: ThemeColor by themeProperty(
        attrs = R.styleable.StripeImageButton,
        index = R.styleable.StripeImageButton_backgroundThemeColor,
        default = ThemeColor.Base3
    )

    /**
     * When true, the disabled state reuses the enabled background color and opacity.
     */
    private val sameBackgroundWhenDisabled: Boolean =
        themeAttributes.getStyledBoolean(
            R.styleable.StripeImageButton,
            R.styleable.StripeImageButton_sameBackgroundWhenDisabled
        )

    /**
     * Alpha for the background color, defaulting to 1f, fully opaque.
     */
    private val backgroundOpacity: Float =
        themeAttributes.getStyledFloat(
            R.styleable.StripeImageButton,
            R.styleable.StripeImageButton_backgroundThemeColorOpacity,
            1f
        )

    /**
     * materialButton is assigned before init runs, and the first call to this method comes from
     * init.
     */
    override fun button(): Button = materialButton

    val materialButton: MaterialButton = binding.button

    init {
        // The wrapper is hidden from accessibility so services focus the inner button, which
        // carries the content description.
        importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO

        materialButton.apply {
            importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_YES
        }

        val iconId = themeAttributes.getStyledResourceId(
            R.styleable.StripeImageButton,
            R.styleable.StripeImageButton_icon,
        )
        setIcon(iconId)

        val iconSize = themeAttributes.getDimension(
            R.attr.iconSize,
            0
        )
        setIconSize(iconSize)

        val contentDescription = themeAttributes.getText(android.R.attr.contentDescription)
        if (contentDescription != null) {
            materialButton.contentDescription = contentDescription
        }

        themeAttributes
            .getDimension(R.attr.cornerRadius, -1)
            .takeIf { it != -1 }
            ?.let { materialButton.cornerRadius = it }

        // Runs last, once materialButton exists, so enabled state, text and clickability reach it.
        applyThemeAttributes()
    }

    override fun applyTheme(theme: ColorTheme) {
        // The icon follows foregroundThemeColor when enabled and ThemeColor.Disabled otherwise; a
        // null result leaves the current tint.
        theme.toColorStateList(
            mapOf(
                ViewState.Enabled to foregroundThemeColor,
                ViewState.Disabled to ThemeColor.Disabled,
            )
        )?.let {
            materialButton.iconTint = it
        }

        if (sameBackgroundWhenDisabled) {
            // With the ripple removed, the fill comes only from the tint lists below, with the
            // same color and opacity in both states.
            materialButton.setBackgroundColor(Color.TRANSPARENT)
            materialButton.rippleColor = null
            theme.toColorStateList(
                colors = mapOf(
                    ViewState.Enabled to backgroundThemeColor,
                    ViewState.Disabled to backgroundThemeColor,
                ),
                alphas = mapOf(
                    ViewState.Enabled to backgroundOpacity,
                    ViewState.Disabled to backgroundOpacity,
                )
            )?.let {
                materialButton.backgroundTintList = it
                // The same tint also goes on the wrapper view itself.
                backgroundTintList = it
            }
        } else {
            // When disabled the background uses Base9 at alpha 0.3, e.g. an enabled opacity of 1f
            // drops to 0.3.
            theme.toColorStateList(
                colors = mapOf(
                    ViewState.Enabled to backgroundThemeColor,
                    ViewState.Disabled to ThemeColor.Base9,
                ),
                alphas = mapOf(
                    ViewState.Enabled to backgroundOpacity,
                    ViewState.Disabled to 0.3f,
                )
            )?.let {
                materialButton.backgroundTintList = it
            }
        }
    }

    fun setIcon(iconResourceId: Int) {
        materialButton.setIconResource(iconResourceId)
    }

    fun setIconSize(iconSize: Int) {
        materialButton.iconSize = iconSize
    }
}
