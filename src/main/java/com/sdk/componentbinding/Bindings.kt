/*
 * View bindings of the progress and image-button layouts, written by hand (the view-binding runtime
 * is not served). The image button is the primary button's layout.
 */
package com.sdk.componentbinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.stripe.cots.R

class ProgressViewBinding private constructor(val root: View) {
    val progressIndicator = root.findViewById<CircularProgressIndicator>(R.id.progress_indicator)!!

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            ProgressViewBinding(
                inflater.inflate(R.layout.progress_view, parent, false)
                    .also { if (attachToParent) parent?.addView(it) },
            )
    }
}

typealias ImageButtonBinding = com.sdk.databinding.PrimaryButtonBinding
