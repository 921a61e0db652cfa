/*
 * Formats a color list's default color as six-digit hex, dropping alpha.
 */
package com.s.ku

import android.content.res.ColorStateList

fun toHex(colorStateList: ColorStateList) = "#%06X".format(0xFFFFFF and colorStateList.defaultColor)
