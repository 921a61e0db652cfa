/*
 * View bindings of the payment-method rows, written by hand (the view-binding runtime is not
 * served).
 */
package com.pos.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.stripe.cots.R

/**
 * Binds a payment-method row and looks up its icon and label views once, when the row is inflated.
 */
class ItemPaymentMethodBinding private constructor(val root: View) {
    /**
     * The !! makes construction throw when the layout has no view with this id.
     */
    val icon = root.findViewById<ImageView>(R.id.icon)!!
    val label = root.findViewById<TextView>(R.id.label)!!

    companion object {
        /**
         * The row is inflated without attaching, then added to parent only when asked, and a null
         * parent with attachToParent true adds nothing.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            ItemPaymentMethodBinding(
                inflater.inflate(R.layout.item_payment_method, parent, false)
                    .also { if (attachToParent) parent?.addView(it) },
            )
    }
}

/**
 * The header layout's root is itself the TextView, so text and root are the same view.
 */
class ItemPaymentMethodSectionHeaderBinding private constructor(val root: TextView) {
    val text: TextView = root

    companion object {
        /**
         * The cast throws a ClassCastException when the inflated root is not a TextView.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            ItemPaymentMethodSectionHeaderBinding(
                inflater.inflate(R.layout.item_payment_method_section_header, parent, false)
                    .also { if (attachToParent) parent?.addView(it) } as TextView,
            )
    }
}
