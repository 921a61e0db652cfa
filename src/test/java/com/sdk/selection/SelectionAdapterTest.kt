/*
 * Shows the selection adapter in a RecyclerView inside a Robolectric activity. It checks each
 * item's label text, a row's content description, and that a tap reaches the onItemClick listener.
 * It then shrinks the list and taps a row view that is no longer bound, before layout runs again,
 * expecting no new report.
 */
package com.sdk.selection

import android.app.Activity
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SelectionAdapterTest {
    @Test
    fun choicesShowWithTheirLabelsAndATapReportsItsItem() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val adapter = SelectionAdapter()
        val tapped = mutableListOf<Item>()
        adapter.onItemClick = { tapped += it }
        val recycler = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity); this.adapter = adapter }
        activity.setContentView(recycler)
        val items = listOf(
            Item.Application(Labels.Header, 0),
            Item.Application(Labels.SelectionOption("Visa Debit"), 1),
            Item.Application(Labels.CardAmount("5.00"), 2)
        )
        adapter.setItems(items)
        // Idles the main looper so the recycler lays out and binds the rows before they are looked
        // up.
        shadowOf(Looper.getMainLooper()).idle()

        val buttons = (0..2).map { recycler.findViewHolderForAdapterPosition(it)!!.itemView as TextView }
        assertEquals(listOf("Choose an option", "Pay with Visa Debit", "Amount: 5.00"), buttons.map { it.text.toString() })
        assertEquals("item_button1", buttons[1].contentDescription)
        buttons[1].performClick()
        assertEquals(listOf(items[1]), tapped)

        adapter.setItems(items.drop(1))
        // itemCount follows setItems at once, before any layout.
        assertEquals(2, adapter.itemCount)
        buttons[0].performClick() // the removed row, before the list is laid out again
        assertEquals(listOf(items[1]), tapped)
    }
}
