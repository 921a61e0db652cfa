package com.s.ks

import android.content.Context
import androidx.annotation.StringRes
import com.pos.common.DisplayText

/**
 * A label: a string resource with its format arguments. Resource 0 is no text. Labels with the same
 * class, resource and arguments are equal.
 */
open class Label(@StringRes private val resId: Int, private vararg val args: String) : DisplayText {

    override fun resolve(context: Context): String = if (resId == 0) "" else context.getString(resId, *args)

    override fun equals(other: Any?): Boolean =
        other is Label && other.javaClass == javaClass && resId == other.resId && args.contentEquals(other.args)

    override fun hashCode(): Int = 31 * resId + args.contentHashCode()

    override fun toString(): String = "${javaClass.simpleName}(resId=$resId, args=${args.contentToString()})"
}
