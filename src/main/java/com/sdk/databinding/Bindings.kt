/*
 * View bindings of the themed views' layouts, written by hand (the view-binding runtime is not
 * served). A two-argument inflate adds a <merge> layout's views to the parent, which is the root.
 */
package com.sdk.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.button.MaterialButton
import com.stripe.cots.R

/**
 * The binding's root is the parent itself, because inflating into the parent attaches the layout's
 * views to it. Every lookup below therefore searches the parent's whole tree.
 */
class PrimaryButtonBinding private constructor(val root: View) {
    /**
     * The !! makes construction throw NullPointerException when no view with this id is in the
     * tree, so a missing id fails at inflate and not at first use.
     */
    val button = root.findViewById<MaterialButton>(R.id.button)!!

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup) =
            PrimaryButtonBinding(parent.also { inflater.inflate(R.layout.button, it) })
    }
}

/**
 * Built the same way as PrimaryButtonBinding: the text view is looked up under the parent that the
 * header layout was inflated into.
 */
class HeaderBinding private constructor(val root: View) {
    val text = root.findViewById<TextView>(R.id.text)!!

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup) =
            HeaderBinding(parent.also { inflater.inflate(R.layout.header, it) })
    }
}

class ImageBinding private constructor(val root: View) {
    val image = root.findViewById<ImageView>(R.id.image)!!

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup) =
            ImageBinding(parent.also { inflater.inflate(R.layout.image, it) })
    }
}

/**
 * Unlike the two-argument bindings, the root here is the inflated list_item view itself. Each of
 * the twelve lookups below must find its id inside that view or the constructor throws.
 */
class ListItemBinding private constructor(val root: View) {
    val title = root.findViewById<TextView>(R.id.title)!!
    val secondaryTextAbove = root.findViewById<TextView>(R.id.secondary_text_above)!!
    val secondaryTextBelow = root.findViewById<TextView>(R.id.secondary_text_below)!!
    val labelEndIcon = root.findViewById<ImageView>(R.id.label_end_icon)!!
    val labelEndIndicator = root.findViewById<View>(R.id.label_end_indicator)!!
    val endContainer = root.findViewById<View>(R.id.end_container)!!
    val endIconsContainer = root.findViewById<View>(R.id.end_icons_container)!!
    val endIcon = root.findViewById<ImageView>(R.id.end_icon)!!
    val endPrimaryIcon = root.findViewById<ImageView>(R.id.end_primary_icon)!!
    val endSecondaryIcon = root.findViewById<ImageView>(R.id.end_secondary_icon)!!
    val endText = root.findViewById<TextView>(R.id.end_text)!!
    val endSwitch = root.findViewById<CompoundButton>(R.id.end_switch)!!

    companion object {
        /**
         * Inflating with attachToRoot false still lets LayoutInflater take layout params from
         * parent. The view is added to parent only when attachToParent is true and parent is not
         * null; otherwise it stays detached for the caller to place.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            ListItemBinding(
                inflater.inflate(R.layout.list_item, parent, false)
                    .also { if (attachToParent) parent?.addView(it) },
            )
    }
}

class ItemBinding private constructor(val root: View) {
    val button = root.findViewById<TextView>(R.id.button)!!

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            ItemBinding(
                inflater.inflate(R.layout.item, parent, false)
                    .also { if (attachToParent) parent?.addView(it) },
            )
    }
}
