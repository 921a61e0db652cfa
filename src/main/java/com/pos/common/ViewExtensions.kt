/*
 * Small helpers that show or hide an action button together with its click handler, move
 * accessibility focus to a view, and turn a drawable resource into an Icon.
 */
package com.pos.common

import android.content.Context
import android.graphics.drawable.Icon
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import com.pos.widget.ActionButton

fun ActionButton.bindClick(visible: Boolean, onClick: () -> Unit) {
    if (visible) {
        this.visibility = View.VISIBLE
        this.setOnClickListener { onClick.invoke() }
    } else {
        this.visibility = View.GONE
        // Clearing the listener on hide means a gone button keeps no reference to the old
        // callback.
        this.setOnClickListener(null)
    }
}

fun View.focusForAccessibility() {
    this.performAccessibilityAction(AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS, null)
}

fun Context.toIcon(@DrawableRes iconRes: Int): Icon? {
    val drawable = ContextCompat.getDrawable(this, iconRes)
    // A resource with no drawable yields null rather than an Icon.
    return drawable?.let { Icon.createWithBitmap(it.toBitmap()) }
}
