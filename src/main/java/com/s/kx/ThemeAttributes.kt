/*
 * Reads themed-view attributes by wrapping Context.obtainStyledAttributes. Each getter obtains a
 * TypedArray for one styleable, reads one value with a default, and recycles the array. The
 * single-attribute getters wrap the id in a one-entry array and read its index 0. The getters
 * without a default pass 0 or false.
 */
package com.s.kx

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet

/**
 * Reads a themed view's attributes, by styleable and index or by a single attribute id. A theme
 * colour is stored as its ThemeColor position; dimensions come in pixels.
 */
class ThemeAttributes(private val context: Context, private val attrs: AttributeSet?) {

    /**
     * The finally recycles the TypedArray even when get throws. Every call obtains a fresh array,
     * so one getter never sees another's.
     */
    private fun <T> read(styleable: IntArray, get: (TypedArray) -> T): T {
        val array = context.obtainStyledAttributes(attrs, styleable)
        return try {
            get(array)
        } finally {
            array.recycle()
        }
    }

    fun optionalThemeColor(styleable: IntArray, index: Int): ThemeColor? =
        read(styleable) { ThemeColor.entries.getOrNull(it.getInt(index, -1)) }

    fun getThemeColor(styleable: IntArray, index: Int, default: ThemeColor): ThemeColor =
        optionalThemeColor(styleable, index) ?: default

    /**
     * Here the parameter attrs is only the styleable. obtainStyledAttributes inside read still
     * uses the constructor's AttributeSet.
     */
    fun getStyledDimension(attrs: IntArray, index: Int): Int = read(attrs) { it.getDimensionPixelSize(index, 0) }

    fun getBoolean(styleable: IntArray, index: Int, default: Boolean): Boolean = read(styleable) { it.getBoolean(index, default) }

    fun getStyledBoolean(styleable: IntArray, index: Int): Boolean = getBoolean(styleable, index, false)

    fun getInteger(styleable: IntArray, index: Int, default: Int): Int = read(styleable) { it.getInteger(index, default) }

    fun getStyledFloat(styleable: IntArray, index: Int, default: Float): Float = read(styleable) { it.getFloat(index, default) }

    fun getStyleResource(styleable: IntArray, index: Int, default: Int): Int = read(styleable) { it.getResourceId(index, default) }

    fun getStyledResourceId(styleable: IntArray, index: Int): Int = getStyleResource(styleable, index, 0)

    fun getBoolean(attr: Int, default: Boolean): Boolean = getBoolean(intArrayOf(attr), 0, default)

    fun getInt(attr: Int, default: Int): Int = read(intArrayOf(attr)) { it.getInt(0, default) }

    fun getText(attr: Int): CharSequence? = read(intArrayOf(attr)) { it.getText(0) }

    fun getDimension(attr: Int, default: Int): Int = read(intArrayOf(attr)) { it.getDimensionPixelSize(0, default) }

    /**
     * Yields 0 when the attribute is not set.
     */
    fun getResourceId(attr: Int): Int = getStyledResourceId(intArrayOf(attr), 0)
}
