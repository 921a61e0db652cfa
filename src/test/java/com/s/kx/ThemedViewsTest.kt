/*
 * Builds each themed view from attribute sets under Robolectric. It checks that the view's colours
 * come from ThemeColor values of the active theme, for the enabled and other states and after
 * property changes. Every expected colour is read through colorOf from the same test theme, set at
 * the start of the test in the global ColorThemeLookup.theme and cleared after it. Each view is
 * set as the activity's content before it is read, so it is attached.
 */
package com.s.kx

import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.stripe.cots.R
import com.ui.components.ItemListView
import com.ui.theme.colorOf
import com.ui.theme.testTheme
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ThemedViewsTest {
    /**
     * Views are built in a Material Components theme because their material buttons and progress
     * indicator need one to inflate.
     */
    private val context = ContextThemeWrapper(
        RuntimeEnvironment.getApplication(), com.google.android.material.R.style.Theme_MaterialComponents_Light
    )
    /**
     * The activity only hosts the views under test.
     */
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    /**
     * State set used to read a ColorStateList's colour for the enabled state.
     */
    private val enabled = intArrayOf(android.R.attr.state_enabled)

    /**
     * Builds an AttributeSet from attribute id and string value pairs, the form XML inflation
     * would pass to the view constructors.
     */
    private fun attrs(vararg values: Pair<Int, String>) =
        Robolectric.buildAttributeSet().apply { values.forEach { (id, value) -> addAttribute(id, value) } }.build()

    /**
     * Each call replaces the activity's content, so only the latest view stays attached.
     */
    private fun <V : View> shown(view: V): V = view.also { activity.setContentView(it) }

    @After
    fun noTheme() {
        // Resets the global theme so later tests do not inherit the test theme.
        ColorThemeLookup.theme = null
    }

    @Test
    fun eachViewInflatesFromItsAttributesAndTakesTheThemesColoursAndStates() {
        ColorThemeLookup.theme = testTheme

        val divider = shown(DividerView(context))
        // With no attributes, the divider's first child is filled with Base3.
        assertEquals(colorOf(ThemeColor.Base3), (divider.getChildAt(0).background as ColorDrawable).color)

        val progress = shown(ProgressView(context, attrs(R.attr.stripe_progressIndicatorSize to "40px")))
        val indicator = progress.getChildAt(0) as CircularProgressIndicator
        // The 40px attribute becomes an indicatorSize of 40, and the track takes Base3. Setting
        // indicatorColor re-tints the indicator at once.
        assertEquals(40, indicator.indicatorSize)
        assertEquals(colorOf(ThemeColor.Base3), indicator.trackColor)
        progress.indicatorColor = ThemeColor.Accent
        assertEquals(colorOf(ThemeColor.Accent), indicator.indicatorColor[0])

        val primary = shown(PrimaryButtonView(context, attrs(android.R.attr.text to "Pay", R.attr.backgroundThemeColor to "Accent")))
        assertEquals("Pay", primary.button.text.toString())
        // The text uses Base1 over the Accent background named by the attribute. Disabling
        // switches the current text colour to Base8 at 0.3 opacity.
        assertEquals(colorOf(ThemeColor.Base1), primary.button.textColors.getColorForState(enabled, 0))
        assertEquals(colorOf(ThemeColor.Accent), primary.button.backgroundTintList!!.getColorForState(enabled, 0))
        primary.isEnabled = false
        assertEquals(colorOf(ThemeColor.Base8, 0.3f), primary.button.currentTextColor)

        val secondary = shown(SecondaryButtonView(context, attrs(android.R.attr.text to "Cancel")))
        assertEquals("Cancel", secondary.materialButton().text.toString())
        // The secondary button's outline is Base3 when enabled.
        assertEquals(colorOf(ThemeColor.Base3), secondary.materialButton().strokeColor!!.getColorForState(enabled, 0))

        val imageButton = shown(ThemedImageButton(context, attrs(
            R.attr.foregroundThemeColor to "Accent", R.attr.icon to "@drawable/list_item_arrow", R.attr.backgroundThemeColorOpacity to "0.5"
        )))
        // The icon tint follows foregroundThemeColor when enabled and falls back to Disabled for
        // the empty state set. The 0.5 opacity attribute applies to a Base3 background, even
        // though no background colour attribute is given.
        assertEquals(colorOf(ThemeColor.Accent), imageButton.materialButton.iconTint.getColorForState(enabled, 0))
        assertEquals(colorOf(ThemeColor.Disabled), imageButton.materialButton.iconTint.getColorForState(intArrayOf(), 0))
        assertEquals(colorOf(ThemeColor.Base3, 0.5f), imageButton.materialButton.backgroundTintList!!.getColorForState(enabled, 0))

        val header = shown(HeaderTextView(context, attrs(android.R.attr.text to "Total", R.attr.textThemeColor to "Critical")))
        val headerText = header.getChildAt(0) as TextView
        assertEquals("Total", headerText.text.toString())
        // textThemeColor names the colour by its ThemeColor name, here Critical.
        assertEquals(colorOf(ThemeColor.Critical), headerText.currentTextColor)

        val image = shown(ImageComponent(context, attrs(android.R.attr.src to "@drawable/list_item_arrow", R.attr.foregroundThemeColor to "Success")))
        val imageView = image.getChildAt(0) as ImageView
        assertEquals(colorOf(ThemeColor.Success), imageView.imageTintList!!.defaultColor)
        // The image background is a GradientDrawable in Base3, while the tint comes from
        // foregroundThemeColor.
        assertEquals(colorOf(ThemeColor.Base3), (imageView.background as GradientDrawable).color!!.defaultColor)
        // Turning off foreground theming removes the tint entirely rather than setting another
        // colour.
        image.allowForegroundTheming = false
        assertNull(imageView.imageTintList)

        val row = shown(ListItemView(context, attrs(R.attr.backgroundThemeColor to "Base2")))
        // Setting an item makes the row visible and fills its title and end text. The row
        // background comes from the Base2 attribute.
        row.item = ItemListView.Item(text = "Coffee", endInfo = ItemListView.EndInfo.Text("3.00"))
        assertEquals(View.VISIBLE, row.visibility)
        assertEquals(colorOf(ThemeColor.Base2), (row.background as ColorDrawable).color)
        assertEquals("Coffee", row.findViewById<TextView>(R.id.title)!!.text.toString())
        assertEquals("3.00", row.findViewById<TextView>(R.id.end_text)!!.text.toString())
        // Switching the end to a switch and then to icons leaves the switch hidden again. The
        // background override colours the row's first child, not the row itself.
        row.item = ItemListView.Item(text = "Tea", endInfo = ItemListView.EndInfo.Switch(isChecked = true))
        row.item = ItemListView.Item(
            text = "Cake", backgroundColorOverride = ThemeColor.Base4, endInfo = ItemListView.EndInfo.Icons()
        )
        assertEquals(colorOf(ThemeColor.Base4), (row.getChildAt(0).background as ColorDrawable).color)
        assertEquals(View.GONE, row.findViewById<View>(R.id.end_switch)!!.visibility)
    }
}
