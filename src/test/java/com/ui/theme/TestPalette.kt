package com.ui.theme

import android.graphics.Color

/** A palette with its own colour for each ThemeColor, for the view tests. */
val testTheme = ColorTheme(
    "#ff8800", "#0000ff", "#00ff00", "#888888", "#00aa00", "#ffaa00", "#ff0000", "#ffffff", "#eeeeee",
    "#dddddd", "#cccccc", "#bbbbbb", "#999999", "#777777", "#555555", "#000000", "#f0f0f0"
)

fun colorOf(color: ThemeColor, alpha: Float = 1f): Int = Color.parseColor(testTheme.withAlpha(testTheme.colorOf(color), alpha))
