/*
 * Wraps an inflated TextView as a themed header whose text, text appearance, gravity, break
 * strategy, auto-sizing and ellipsizing come from the view's styled attributes. Construction reads
 * those attributes, sets the text through an observable property, applies the text appearance and
 * then sets up sizing and truncation. applyTheme later recolours the text from the current theme.
 * When ellipsizing is on, each text change requests a layout, and onMeasure recomputes the line
 * cap from the height it is given, so truncation follows the space the parent allows.
 */
package com.s.kx

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.annotation.FontRes
import androidx.annotation.StyleRes
import androidx.core.content.res.ResourcesCompat
import androidx.core.widget.TextViewCompat
import com.sdk.databinding.HeaderBinding
import com.stripe.cots.R
import kotlin.properties.Delegates
import kotlin.properties.ReadWriteProperty

class HeaderTextView(
    context: Context,
    attrs: AttributeSet?
) : ThemedView(context, attrs) {

    /**
     * Kept by applyTheme so setTextAppearance can reapply the colour after an appearance change;
     * null until a theme has been applied.
     */
    private var theme: ComponentTheme? = null

    private val binding = HeaderBinding.inflate(LayoutInflater.from(context), this)

    private val textView = binding.text
    private val autoSize: Boolean = themeAttributes.getBoolean(R.styleable.StripeHeader, R.styleable.StripeHeader_autoSize, false)
    private val ellipsize: Boolean = themeAttributes.getBoolean(R.styleable.StripeHeader, R.styleable.StripeHeader_ellipsize, false)
    /**
     * Integer.MAX_VALUE stands for no explicit limit, and maxLinesLimit tests for exactly that
     * value.
     */
    private val maxLines: Int = themeAttributes.getInteger(R.styleable.StripeHeader, R.styleable.StripeHeader_maxLines, Integer.MAX_VALUE)

    /**
     * Each new value goes straight into the inner TextView; with ellipsizing on it also requests a
     * layout so onMeasure recomputes the line cap.
     */
    private val textProperty: ReadWriteProperty<Any?, CharSequence?> =
        Delegates.observable<CharSequence?>(null) { _, _, value ->
            textView.text = value
            if (ellipsize) requestLayout()
        }
    var text: CharSequence? by textProperty

    private val textColorProperty =
        themeProperty(R.styleable.StripeHeader, R.styleable.StripeHeader_textThemeColor, ThemeColor.Base9)
    var textColor by textColorProperty

    override fun applyTheme(theme: ComponentTheme) {
        this.theme = theme
        // The text colour changes only when the theme resolves a colour for textColor; a null
        // result keeps the current colour.
        theme.defaultColorFor(textColor)?.let(textView::setTextColor)
    }

    init {

        // The init block runs after the property initialisers above it, so the delegate and the
        // attribute flags already exist when the text is assigned.
        text = themeAttributes.getText(android.R.attr.text)

        applyTextStyle()

        // Auto-size with no maxLines attribute is limited to one line, as chosen by maxLinesLimit.
        if (autoSize) {
            textView.setAutoSizeTextTypeWithDefaults(TextView.AUTO_SIZE_TEXT_TYPE_UNIFORM)
            textView.setMaxLines(maxLinesLimit())
        }

        textView.setEllipsize(if (ellipsize) TextUtils.TruncateAt.END else null)

        // -1 means the attribute is absent, which leaves the TextView's own break strategy in
        // place.
        val breakStrategy = themeAttributes.getInt(android.R.attr.breakStrategy, -1)
        if (breakStrategy != -1) {
            textView.setBreakStrategy(breakStrategy)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (ellipsize) {
            // When the height is bounded, calculate the number of lines that can fit
            // and cap the TextView's max lines to it.
            val lineLimit = maxLinesLimit()
            // Only bounded specs give a usable height; UNSPECIFIED leaves MAX_VALUE, which skips
            // the cap below.
            val heightLimit = when (View.MeasureSpec.getMode(heightMeasureSpec)) {
                View.MeasureSpec.EXACTLY, View.MeasureSpec.AT_MOST ->
                    View.MeasureSpec.getSize(heightMeasureSpec) - paddingTop - paddingBottom
                else -> Integer.MAX_VALUE
            }
            if (textView.lineHeight > 0 && heightLimit < Integer.MAX_VALUE) {
                // Example: 100px left after padding with 24px lines gives 4 lines; with maxLines 3
                // the cap becomes 3.
                val calculatedLines = heightLimit / textView.lineHeight
                // Zero means less than one line fits, and then the earlier max-lines value is kept
                // rather than set to 0.
                if (calculatedLines > 0) {
                    textView.setMaxLines(minOf(calculatedLines, lineLimit))
                }
            }
        }
        // The cap is set before super measures its children, so the TextView is measured with it.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    private fun maxLinesLimit(): Int {
        // An explicit maxLines wins; otherwise auto-size gets 1 and plain text has no limit.
        return if (maxLines != Integer.MAX_VALUE) maxLines else if (autoSize) 1 else Integer.MAX_VALUE
    }

    fun setTypeface(@FontRes fontRes: Int) {
        textView.setTypeface(ResourcesCompat.getFont(context, fontRes))
    }

    /**
     * A text appearance overwrites the text colour, so the theme colour is applied again, using
     * the stored theme or else ColorThemeLookup.find for this view.
     */
    fun setTextAppearance(@StyleRes textAppearance: Int) {
        TextViewCompat.setTextAppearance(textView, textAppearance)
        (theme ?: ColorThemeLookup.find(this))?.let { theme -> applyTheme(theme) }
    }

    private fun applyTextStyle() {
        // Falls back to the default heading appearance when the attribute is absent.
        val textAppearance = themeAttributes.getStyleResource(
            R.styleable.StripeHeader,
            R.styleable.StripeHeader_textAppearance,
            R.style.Stripe_UiComponents_TextAppearance_Heading_Default
        )
        setTextAppearance(textAppearance)

        val gravity = themeAttributes.getInt(android.R.attr.gravity, -1)
        if (gravity != -1) {
            textView.setGravity(gravity)
        }
    }

    companion object
}
