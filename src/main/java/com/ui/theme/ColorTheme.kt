/*
 * Holds seventeen color strings for a UI theme and turns them into Android color objects. colorOf
 * maps a ThemeColor key to one stored string, or to the brighter or darker of base1 and base9.
 * withAlpha then puts an alpha byte in front, and resolveStateColors parses each result into a
 * state-set and int pair that toColorStateList and toStateListDrawable assemble. The private
 * Parcel constructor must read the fields in exactly the order writeToParcel writes them. A color
 * that cannot be parsed while resolving states is logged and skipped, not thrown.
 */
package com.ui.theme

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.StateListDrawable
import android.os.Parcel
import android.os.Parcelable
import com.stripe.logwriter.AndroidLog
import kotlin.math.roundToInt

data class ColorTheme(
    val accentColor: String,
    val primaryColor: String,
    val secondaryColor: String,
    val disabledColor: String,
    val successColor: String,
    val warningColor: String,
    val criticalColor: String,
    val base1Color: String,
    val base2Color: String,
    val base3Color: String,
    val base4Color: String,
    val base5Color: String,
    val base6Color: String,
    val base7Color: String,
    val base8Color: String,
    val base9Color: String,
    val secondaryButtonBackgroundColor: String
) : Parcelable {

    /**
     * Recomputed on every read by parsing both colors. Color.parseColor is not guarded here, so an
     * unparsable base1 or base9 color throws.
     */
    val brighterBase: String
        get() = brighterOf(base1Color, base9Color)
    val darkerBase: String
        get() = darkerOf(base1Color, base9Color)

    /**
     * The seventeen reads must stay in the same order as the writes in writeToParcel. Adding or
     * reordering a field means changing both, or every later field gets the wrong value.
     */
    private constructor(parcel: Parcel) : this(
        accentColor = parcel.readString()!!,
        primaryColor = parcel.readString()!!,
        secondaryColor = parcel.readString()!!,
        disabledColor = parcel.readString()!!,
        successColor = parcel.readString()!!,
        warningColor = parcel.readString()!!,
        criticalColor = parcel.readString()!!,
        base1Color = parcel.readString()!!,
        base2Color = parcel.readString()!!,
        base3Color = parcel.readString()!!,
        base4Color = parcel.readString()!!,
        base5Color = parcel.readString()!!,
        base6Color = parcel.readString()!!,
        base7Color = parcel.readString()!!,
        base8Color = parcel.readString()!!,
        base9Color = parcel.readString()!!,
        secondaryButtonBackgroundColor = parcel.readString()!!
    )

    override fun describeContents(): Int = 0

    /**
     * Fields are written in constructor order, which the Parcel constructor relies on when reading
     * them back.
     */
    override fun writeToParcel(destination: Parcel, flags: Int) = with(destination) {
        writeString(accentColor)
        writeString(primaryColor)
        writeString(secondaryColor)
        writeString(disabledColor)
        writeString(successColor)
        writeString(warningColor)
        writeString(criticalColor)
        writeString(base1Color)
        writeString(base2Color)
        writeString(base3Color)
        writeString(base4Color)
        writeString(base5Color)
        writeString(base6Color)
        writeString(base7Color)
        writeString(base8Color)
        writeString(base9Color)
        writeString(secondaryButtonBackgroundColor)
        Unit
    }

    // Returns null when no entry yields a parsable color.
    private fun resolveStateColors(
        colors: Map<ColorState, ThemeColor>,
        alphas: Map<ColorState, Float>,
    ): List<Pair<IntArray, Int>>? =
        colors.entries.mapNotNull { (stateKey, builtinKey) ->
            val colorValue = runCatching { colorOf(builtinKey) }.getOrDefault("")
            // A state with no entry in alphas is treated as fully opaque.
            val opacity = alphas[stateKey] ?: 1f
            // If colorOf threw, the value is empty. The resulting string fails to parse below, so
            // that entry is logged and dropped rather than failing the whole list.
            val colorWithAlpha = withAlpha(colorValue, opacity)
            // Parse errors are caught per entry. Only entries that parse reach the result, in the
            // iteration order of colors.
            runCatching { Color.parseColor(colorWithAlpha) }
                .onFailure { AndroidLog.e("StripeUiComponents", "Could not parse color: $colorWithAlpha.", it) }
                .map { intColor -> stateKey.toStateSet() to intColor }
                .getOrNull()
        }.takeIf { it.isNotEmpty() }

    fun toColorStateList(
        colors: Map<ColorState, ThemeColor>,
        alphas: Map<ColorState, Float> = emptyMap(),
    ): ColorStateList? {
        // Returns null when no entry parsed. The rest assumes at least one pair.
        val pairs = resolveStateColors(colors, alphas) ?: return null
        // Splits the pairs into parallel lists of state sets and ints. The destructured colors
        // shadows the parameter from here on.
        val (states, colors) = pairs.unzip()
        // Android uses the first state set that matches the view's state, so the order of entries
        // in the input map decides which color wins.
        return ColorStateList(states.toTypedArray(), colors.toIntArray())
    }

    fun toStateListDrawable(
        colors: Map<ColorState, ThemeColor>,
        alphas: Map<ColorState, Float>
    ): StateListDrawable? {
        // Uses the same resolution as toColorStateList, but alphas has no default here.
        val pairs = resolveStateColors(colors, alphas) ?: return null
        val stateListDrawable = StateListDrawable()
        // States are added in map order. StateListDrawable also picks the first matching state, so
        // earlier entries take precedence.
        pairs.forEach { (stateSet, color) ->
            stateListDrawable.addState(stateSet, ColorDrawable(color))
        }
        return stateListDrawable
    }

    /**
     * Builds a one-entry list under the Default state with the given opacity.
     */
    fun colorStateListFor(builtinKey: ThemeColor, alpha: Float = 1f): ColorStateList? =
        toColorStateList(
            mapOf(ColorState.Simple.Default to builtinKey),
            mapOf(ColorState.Simple.Default to alpha)
        )

    /**
     * Gives the color as an int, or null when the key's color cannot be parsed.
     */
    fun defaultColorFor(builtinKey: ThemeColor, alpha: Float = 1f): Int? =
        colorStateListFor(builtinKey, alpha)?.defaultColor

    /**
     * The when has no else branch, so each new ThemeColor value needs a branch here. The last two
     * keys are computed from base1 and base9, not stored.
     */
    fun colorOf(key: ThemeColor): String = when (key) {
        ThemeColor.Accent -> accentColor
        ThemeColor.Primary -> primaryColor
        ThemeColor.Secondary -> secondaryColor
        ThemeColor.Disabled -> disabledColor
        ThemeColor.Success -> successColor
        ThemeColor.Warning -> warningColor
        ThemeColor.Critical -> criticalColor
        ThemeColor.Base1 -> base1Color
        ThemeColor.Base2 -> base2Color
        ThemeColor.Base3 -> base3Color
        ThemeColor.Base4 -> base4Color
        ThemeColor.Base5 -> base5Color
        ThemeColor.Base6 -> base6Color
        ThemeColor.Base7 -> base7Color
        ThemeColor.Base8 -> base8Color
        ThemeColor.Base9 -> base9Color
        ThemeColor.SecondaryButtonBackground -> secondaryButtonBackgroundColor
        ThemeColor.LightestBase -> brighterBase
        ThemeColor.DarkestBase -> darkerBase
    }

    // Builds "#AARRGGBB" from the opacity and the last six hex digits of the color.
    fun withAlpha(color: String, opacity: Float): String {
        // Example: color "#336699" with opacity 0.5 gives 127.5, which rounds to 128, or "80", so
        // the result is "#80336699". coerceIn clamps opacities outside 0..1. takeLast(6) drops any
        // existing alpha or '#', so "#FF336699" keeps only "336699".
        return "#" + (opacity * 255).roundToInt().coerceIn(0, 255)
            .toString(16).padStart(2, '0') + color.takeLast(6)
    }

    /**
     * The labels differ from the property names, so text matching on this output must use the
     * labels shown here.
     */
    override fun toString(): String =
        "StripeTheme(accentColorValue=$accentColor, primaryColorValue=$primaryColor" +
            ", secondaryColorValue=$secondaryColor, disabledColorValue=$disabledColor" +
            ", successColorValue=$successColor, warningColorValue=$warningColor" +
            ", criticalColorValue=$criticalColor, base1ColorValue=$base1Color" +
            ", base2ColorValue=$base2Color, base3ColorValue=$base3Color" +
            ", base4ColorValue=$base4Color, base5ColorValue=$base5Color" +
            ", base6ColorValue=$base6Color, base7ColorValue=$base7Color" +
            ", base8ColorValue=$base8Color, base9ColorValue=$base9Color" +
            ", secondaryButtonBackgroundColorValue=$secondaryButtonBackgroundColor)"

    companion object {
        val EmptyTheme = ColorTheme(
            accentColor = "",
            primaryColor = "",
            secondaryColor = "",
            disabledColor = "",
            successColor = "",
            warningColor = "",
            criticalColor = "",
            base1Color = "",
            base2Color = "",
            base3Color = "",
            base4Color = "",
            base5Color = "",
            base6Color = "",
            base7Color = "",
            base8Color = "",
            base9Color = "",
            secondaryButtonBackgroundColor = ""
        )

        val DefaultTheme = ColorTheme(
            accentColor = "",
            primaryColor = "",
            secondaryColor = "",
            disabledColor = "",
            successColor = "",
            warningColor = "",
            criticalColor = "",
            base1Color = "",
            base2Color = "",
            base3Color = "",
            base4Color = "",
            base5Color = "",
            base6Color = "",
            base7Color = "",
            base8Color = "",
            base9Color = "",
            secondaryButtonBackgroundColor = ""
        )

        /**
         * JvmField exposes CREATOR as a static field, which is where Android's Parcelable
         * machinery looks for it.
         */
        @JvmField
        val CREATOR = object : Parcelable.Creator<ColorTheme> {
            override fun createFromParcel(parcel: Parcel): ColorTheme {
                // Delegates to the private constructor, so the read order lives in one place.
                return ColorTheme(parcel)
            }

            override fun newArray(size: Int): Array<ColorTheme?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * On equal brightness the second color is returned.
         */
        fun brighterOf(firstHexColor: String, secondHexColor: String): String {
            val first = brightnessOf(firstHexColor)
            val second = brightnessOf(secondHexColor)
            return if (first > second) firstHexColor else secondHexColor
        }

        /**
         * Ties also return the second color. So when base1 and base9 are equally bright,
         * brighterBase and darkerBase both return base9Color.
         */
        fun darkerOf(firstHexColor: String, secondHexColor: String): String {
            val first = brightnessOf(firstHexColor)
            val second = brightnessOf(secondHexColor)
            return if (first < second) firstHexColor else secondHexColor
        }

        // Average of the red, green and blue channels.
        private fun brightnessOf(hexColor: String): Double {
            // Throws IllegalArgumentException for a string that Color.parseColor does not accept.
            val intColor = Color.parseColor(hexColor)
            // Example: "#FF8000" gives (255 + 128 + 0) / 3 ≈ 127.67. Alpha is ignored.
            return arrayOf(Color.red(intColor), Color.green(intColor), Color.blue(intColor)).average()
        }
    }
}
