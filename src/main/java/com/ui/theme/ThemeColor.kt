package com.ui.theme

/**
 * The colours of a [ColorTheme]'s palette. Layouts name them by position (res/values/attrs.xml).
 */
enum class ThemeColor {
    Accent, Primary, Secondary, Disabled, Success, Warning, Critical,
    Base1, Base2, Base3, Base4, Base5, Base6, Base7, Base8, Base9,
    SecondaryButtonBackground, LightestBase, DarkestBase
}
