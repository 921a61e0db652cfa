/*
 * View bindings of the item list, written by hand (the view-binding runtime is not served). A row
 * is the themed list item's layout.
 */
package com.ui.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.stripe.cots.R

typealias ListItemBinding = com.sdk.databinding.ListItemBinding

class ListBinding private constructor(val root: View) {
    val recyclerView = root.findViewById<RecyclerView>(R.id.recycler_view)!!

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup) =
            ListBinding(parent.also { inflater.inflate(R.layout.list, it) })
    }
}
