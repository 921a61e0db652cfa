package com.s.kx

import android.animation.ValueAnimator
import com.google.android.material.button.MaterialButton

/** A button view that may run an animation on its MaterialButton. */
interface AnimatedButton {
    var currentAnimator: ValueAnimator?
    val button: MaterialButton

    fun cancelCurrentAnimator() {
        currentAnimator?.cancel()
        currentAnimator = null
    }
}
