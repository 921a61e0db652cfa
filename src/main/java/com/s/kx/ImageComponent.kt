/*
 * Wraps an inflated ImageView whose drawable, scale type, content description and accessibility
 * flag come from styled attributes, and tints it with foreground and background colours resolved
 * from the component theme. applyTheme stores the resolved colours and setImageResource reapplies
 * them, so the tint holds whichever of the two runs last. Either colour can be switched off
 * through its allow flag, which then passes null to IconStyle.applyColors in its place. The outer
 * view is hidden from accessibility, and the content description is moved onto the inner image.
 */
package com.s.kx

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.sdk.databinding.ImageBinding
import com.stripe.cots.R
import kotlin.properties.ReadWriteProperty

class ImageComponent @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ThemedView(context, attrs) {
    private val binding = ImageBinding.inflate(LayoutInflater.from(context), this)
    private val imageView: ImageView = binding.image

    /**
     * Kept so onFinishInflate can set it on the image without waiting for a layout.
     */
    private val defaultContentDescription: CharSequence? = themeAttributes.getText(android.R.attr.contentDescription)

    /**
     * Both colours stay null until applyTheme runs, so any tint applied before then passes nulls.
     */
    private var foregroundColor: Int? = null
    private var backgroundColor: Int? = null

    private val foregroundThemeColorProperty: ReadWriteProperty<Any?, ThemeColor> = themeProperty(
        R.styleable.StripeImageView,
        R.styleable.StripeImageView_foregroundThemeColor,
        ThemeColor.Base7
    )
    var foregroundThemeColor: ThemeColor by foregroundThemeColorProperty

    private val backgroundThemeColorProperty: ReadWriteProperty<Any?, ThemeColor> = themeProperty(
        R.styleable.StripeImageView,
        R.styleable.StripeImageView_backgroundThemeColor,
        ThemeColor.Base3
    )
    var backgroundThemeColor: ThemeColor by backgroundThemeColorProperty

    private val allowForegroundThemingProperty = themeProperty(true)
    /**
     * Read in applyTint, where false replaces the foreground colour with null.
     */
    var allowForegroundTheming: Boolean by allowForegroundThemingProperty

    private val allowBackgroundThemingProperty = themeProperty(true)
    var allowBackgroundTheming: Boolean by allowBackgroundThemingProperty

    init {
        // The container is excluded so screen readers reach only the inner image, whose flag comes
        // from the attribute and defaults to true.
        importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
        imageView.importantForAccessibility =
            if (themeAttributes.getBoolean(
                    R.styleable.StripeImageView,
                    R.styleable.StripeImageView_imageImportantForAccessibility,
                    true
                )
            ) {
                IMPORTANT_FOR_ACCESSIBILITY_YES
            } else {
                IMPORTANT_FOR_ACCESSIBILITY_NO
            }

        // Going through setImageResource rather than the ImageView also runs the tint step.
        setImageResource(themeAttributes.getResourceId(android.R.attr.src))
        setContentDescription(defaultContentDescription)

        val scaleType = themeAttributes.getInt(android.R.attr.scaleType, -1)
        if (scaleType != -1) {
            // The attribute's integer is used as an index into ScaleType.entries, so it must
            // follow the enum order; -1 means the attribute is absent.
            imageView.scaleType = ImageView.ScaleType.entries[scaleType]
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Set directly here because the setContentDescription override only applies a value after
        // the next layout.
        imageView.contentDescription = defaultContentDescription
    }

    /**
     * Overridden so the description lands on the inner image rather than on this container. It
     * waits for the next layout, and each call adds its own listener.
     */
    override fun setContentDescription(contentDescription: CharSequence?) {
        // Apply the content description to the image after the next layout
        addOnLayoutChangeListener(object : OnLayoutChangeListener {
            override fun onLayoutChange(
                v: View?,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int
            ) {
                // Removing itself first makes each listener fire only once.
                removeOnLayoutChangeListener(this)
                imageView.contentDescription = contentDescription
            }
        })
    }

    override fun applyTheme(theme: ComponentTheme) {
        // Stored so later setImageResource calls can tint the new drawable with the same colours.
        foregroundColor = theme.defaultColorFor(foregroundThemeColor)
        backgroundColor = theme.defaultColorFor(backgroundThemeColor)
        applyTint()
    }

    fun setImageResource(@DrawableRes drawableResId: Int) {
        imageView.setImageResource(drawableResId)
        applyTint()
    }

    private fun applyTint() {
        IconStyle.applyColors(
            imageView,
            foregroundColor.takeIf { allowForegroundTheming },
            backgroundColor.takeIf { allowBackgroundTheming }
        )
    }
}
