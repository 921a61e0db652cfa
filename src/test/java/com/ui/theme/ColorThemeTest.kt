/*
 * Checks under Robolectric that ColorTheme resolves each ThemeColor to its parsed palette colour
 * and builds state lists and state drawables from state-to-colour maps with optional per-state
 * alpha. Each expected value is the one colorOf derives from testTheme. It also checks that an
 * unparsable or empty hex entry yields null.
 */
package com.ui.theme

import android.graphics.drawable.ColorDrawable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ColorThemeTest {
    private val enabled = intArrayOf(android.R.attr.state_enabled)

    @Test
    fun coloursStateListsAndStateDrawablesComeFromThePalette() {
        assertEquals(colorOf(ThemeColor.Primary), testTheme.defaultColorFor(ThemeColor.Primary))
        assertEquals(colorOf(ThemeColor.Base1), testTheme.defaultColorFor(ThemeColor.LightestBase))
        assertEquals(colorOf(ThemeColor.Base9), testTheme.defaultColorFor(ThemeColor.DarkestBase))

        val states = testTheme.toColorStateList(
            mapOf(ColorState.Enabled to ThemeColor.Primary, ColorState.Disabled to ThemeColor.Base8),
            mapOf(ColorState.Disabled to 0.3f)
        )!!
        assertEquals(colorOf(ThemeColor.Primary), states.getColorForState(enabled, 0))
        // An empty state set is not enabled, so the Disabled entry applies, with the 0.3 alpha
        // taken from the second map.
        assertEquals(colorOf(ThemeColor.Base8, 0.3f), states.getColorForState(intArrayOf(), 0))

        val drawable = testTheme.toStateListDrawable(
            mapOf(ColorState.Pressed to ThemeColor.Base3, ColorState.Normal to ThemeColor.Base1), emptyMap()
        )!!
        drawable.state = intArrayOf(android.R.attr.state_pressed)
        assertEquals(colorOf(ThemeColor.Base3), (drawable.current as ColorDrawable).color)
        // Enabled but not pressed skips the Pressed entry and falls to the Normal colour.
        drawable.state = enabled
        assertEquals(colorOf(ThemeColor.Base1), (drawable.current as ColorDrawable).color)
    }

    @Test
    fun anInvalidColourGivesNone() {
        val broken = testTheme.copy(primaryColor = "#zzzzzz", base1Color = "")
        assertNull(broken.defaultColorFor(ThemeColor.Primary))
        assertNull(broken.defaultColorFor(ThemeColor.LightestBase))
        // One bad entry in the map makes the whole state list null, not just that state.
        assertNull(broken.toColorStateList(mapOf(ColorState.Enabled to ThemeColor.Primary)))
        assertEquals(colorOf(ThemeColor.Base3), broken.defaultColorFor(ThemeColor.Base3))
    }
}
