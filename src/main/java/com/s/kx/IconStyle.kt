package com.s.kx

import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.widget.ImageView
import androidx.core.widget.ImageViewCompat

/** Tints an image, and puts it on a circle of circleColor; a null colour leaves that part out. */
object IconStyle {
    fun applyColors(imageView: ImageView, tint: Int?, circleColor: Int?) {
        ImageViewCompat.setImageTintList(imageView, tint?.let { ColorStateList.valueOf(it) })
        imageView.background = circleColor?.let { color ->
            GradientDrawable().apply {
                shape = GradientDrawable.OVAL
                setColor(color)
            }
        }
    }
}
