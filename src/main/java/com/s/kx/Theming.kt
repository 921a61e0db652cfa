/*
 * The themed views take com.ui.theme's ColorTheme under the names that they call it by, and find the
 * theme to apply through ColorThemeLookup.
 */
package com.s.kx

import android.view.View

typealias ColorTheme = com.ui.theme.ColorTheme
typealias ViewTheme = com.ui.theme.ColorTheme
typealias ComponentTheme = com.ui.theme.ColorTheme
typealias ThemeColor = com.ui.theme.ThemeColor
typealias ViewState = com.ui.theme.ColorState

interface Themeable {
    fun applyTheme(theme: ColorTheme)
}

/** The theme that the themed views apply when they are attached; none until one is set. */
object ColorThemeLookup {
    var theme: ColorTheme? = null

    fun find(view: View): ColorTheme? = theme
}
