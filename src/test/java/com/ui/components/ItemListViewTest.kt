/*
 * Checks that the item list turns submitted items into rows inside a RecyclerView and shows the
 * right views for each item's options. It also checks that clicks are forwarded with the item and
 * its position, and that the list can switch to a grid layout. The color theme is a global that
 * the test sets before building views and the After method clears, so no later test sees it.
 */
package com.ui.components

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.s.kx.ColorThemeLookup
import com.stripe.cots.R
import com.ui.theme.ThemeColor
import com.ui.theme.colorOf
import com.ui.theme.testTheme
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ItemListViewTest {
    @After
    fun noTheme() {
        ColorThemeLookup.theme = null
    }

    @Test
    fun submittedItemsShowAsRowsAndClicksReachTheListener() {
        // Row colors come from the global theme, so it must be set before the list is built.
        ColorThemeLookup.theme = testTheme
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The condensed attribute switches rows to the condensed height checked below.
        val condensed = Robolectric.buildAttributeSet().addAttribute(R.attr.stripe_condensed, "true").build()
        val list = ItemListView(activity, condensed).also { activity.setContentView(it) }
        val clicks = mutableListOf<String>()
        // Each click records the item's text and position, so the list shows which row fired and
        // in what order.
        list.setItemClickListener { item, position -> clicks += "${item.textInfo.text}@$position" }
        list.submitItems(listOf(
            ItemListView.Item(text = "Coffee", subtitle = "Large", endInfo = ItemListView.EndInfo.Text("3.00")),
            ItemListView.Item(
                text = "Tea", labelEndContent = ItemListView.LabelEndContent.ProgressIndicator,
                endInfo = ItemListView.EndInfo.Switch(isChecked = true)
            ),
            ItemListView.Item(
                text = "Cake", subtitleLocation = ItemListView.SubtitleLocation.BELOW, subtitle = "Slice",
                labelEndContent = ItemListView.LabelEndContent.Icon(ItemListView.IconInfo(R.drawable.list_item_arrow, ThemeColor.Accent)),
                endInfo = ItemListView.EndInfo.Icons(ItemListView.IconInfo(R.drawable.list_item_arrow))
            )
        ))
        // Idles the main looper so the submitted items are applied and the rows laid out before
        // they are read.
        shadowOf(Looper.getMainLooper()).idle()

        val recycler = list.getChildAt(0) as RecyclerView
        assertEquals(1, recycler.itemDecorationCount)
        // A row has a view holder only once it is laid out, and the !! fails the test otherwise.
        val rows = (0..2).map { recycler.findViewHolderForAdapterPosition(it)!!.itemView }
        fun text(row: Int, id: Int) = rows[row].findViewById<TextView>(id)!!
        fun shown(row: Int, id: Int) = rows[row].findViewById<View>(id)!!.visibility == View.VISIBLE

        assertEquals("Coffee", text(0, R.id.title).text.toString())
        assertEquals(colorOf(ThemeColor.Base8), text(0, R.id.title).currentTextColor)
        // With no subtitle location given, the subtitle goes in the slot above.
        assertEquals("Large", text(0, R.id.secondary_text_above).text.toString())
        assertEquals("3.00", text(0, R.id.end_text).text.toString())
        assertEquals(activity.resources.getDimensionPixelSize(R.dimen.list_item_height_condensed), rows[0].layoutParams.height)
        assertTrue(shown(1, R.id.label_end_indicator) && shown(1, R.id.end_switch))
        assertTrue(rows[1].findViewById<CompoundButton>(R.id.end_switch)!!.isChecked)
        assertEquals("Slice", text(2, R.id.secondary_text_below).text.toString())
        assertTrue(shown(2, R.id.label_end_icon) && shown(2, R.id.end_icon))

        rows[0].performClick()
        // A click on a row's end container reaches the same listener, with that row's position.
        rows[2].findViewById<View>(R.id.end_container)!!.performClick()
        assertEquals(listOf("Coffee@0", "Cake@2"), clicks)

        // A span count of 2 replaces the layout manager with a grid.
        list.applyLayoutManager(2)
        assertEquals(2, (recycler.layoutManager as GridLayoutManager).spanCount)
    }
}
