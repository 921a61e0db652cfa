/*
 * Wraps a circular progress indicator whose size, track thickness and track corner radius come
 * from styled attributes at construction. Its track and indicator colors come from the color
 * theme. Setting indicatorColor or trackColor re-applies the theme through themeProperty. A color
 * the theme cannot resolve leaves the indicator's current color.
 */
package com.s.kx

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import com.sdk.componentbinding.ProgressViewBinding
import com.stripe.cots.R

internal class ProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ThemedView(context, attrs) {

    private val binding = ProgressViewBinding.inflate(LayoutInflater.from(context), this, true)
    private val indicator = binding.progressIndicator

    /**
     * Starts at Primary; each assignment reruns applyTheme if a theme is found.
     */
    var indicatorColor: ThemeColor by themeProperty(ThemeColor.Primary)

    var trackColor: ThemeColor by themeProperty(ThemeColor.Base3)

    init {
        // Only positive values are applied, so a zero or negative result leaves the indicator's
        // existing size; the same holds for thickness and corner radius below.
        themeAttributes.getStyledDimension(
            attrs = R.styleable.StripeCircularProgressIndicator,
            index = R.styleable.StripeCircularProgressIndicator_stripe_progressIndicatorSize
        ).takeIf { it > 0 }?.let {
            indicator.setIndicatorSize(it)
        }

        themeAttributes.getStyledDimension(
            attrs = R.styleable.StripeCircularProgressIndicator,
            index = R.styleable.StripeCircularProgressIndicator_stripe_progressTrackThickness
        ).takeIf { it > 0 }?.let {
            indicator.trackThickness = it
        }

        themeAttributes.getStyledDimension(
            attrs = R.styleable.StripeCircularProgressIndicator,
            index = R.styleable.StripeCircularProgressIndicator_stripe_progressTrackCornerRadius
        ).takeIf { it > 0 }?.let {
            indicator.trackCornerRadius = it
        }
    }

    override fun applyTheme(theme: ColorTheme) {
        theme.defaultColorFor(trackColor)?.let {
            indicator.trackColor = it
        }

        theme.defaultColorFor(indicatorColor)?.let {
            indicator.setIndicatorColor(it)
        }
    }
}
