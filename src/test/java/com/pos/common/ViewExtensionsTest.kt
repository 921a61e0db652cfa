/*
 * Tests view helpers. bindClick shows a view and attaches a click action, or hides it and detaches
 * the action. focusForAccessibility gives a view accessibility focus. toIcon turns a drawable
 * resource into a bitmap Icon, and SimpleDiffCallback matches equal items between two lists.
 */
package com.pos.common

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Icon
import android.view.View
import android.view.accessibility.AccessibilityManager
import androidx.recyclerview.widget.DiffUtil
import com.pos.widget.ActionButton
import com.stripe.cots.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ViewExtensionsTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    @Test
    fun bindClickShowsAndAttachesOrHidesAndDetaches() {
        val button = ActionButton(activity)
        var clicks = 0
        button.bindClick(true) { clicks++ }
        assertTrue(button.performClick())
        // Binding with false hides the button and removes the earlier listener, so performClick
        // returns false and the count stays at 1.
        button.bindClick(false) { clicks++ }
        assertFalse(button.performClick())
        assertEquals(View.GONE, button.visibility)
        assertEquals(1, clicks)
    }

    @Test
    fun focusForAccessibilityMovesTheAccessibilityFocus() {
        val accessibility = shadowOf(activity.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager)
        // The manager is set up as when a screen reader is running, with it enabled and touch
        // exploration on.
        accessibility.setEnabled(true)
        accessibility.setTouchExplorationEnabled(true)
        // The view becomes the activity's content so that it sits in a window before it asks for
        // focus.
        val view = View(activity).also { activity.setContentView(it) }
        view.focusForAccessibility()
        assertTrue(view.createAccessibilityNodeInfo().isAccessibilityFocused)
    }

    @Test
    fun toIconDrawsTheDrawableAndTheDiffMatchesEqualItems() {
        val icon = activity.toIcon(R.drawable.list_item_arrow)!!
        // A bitmap-type icon shows the drawable was drawn into a bitmap.
        assertEquals(Icon.TYPE_BITMAP, icon.type)
        // Old list a, b and new list b, c: old position 1, b, maps to new position 0. The a at old
        // position 0 has no match and maps to NO_POSITION.
        val diff = DiffUtil.calculateDiff(SimpleDiffCallback(listOf("a", "b"), listOf("b", "c")))
        assertEquals(0, diff.convertOldPositionToNew(1))
        assertEquals(DiffUtil.DiffResult.NO_POSITION, diff.convertOldPositionToNew(0))
    }
}
