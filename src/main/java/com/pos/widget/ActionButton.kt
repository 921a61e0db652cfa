package com.pos.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.Button

/** A button for a screen action. */
open class ActionButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : Button(context, attrs)
