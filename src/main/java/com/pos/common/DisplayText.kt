package com.pos.common

import android.content.Context

/** Text to show, resolved against a Context when it is shown. */
interface DisplayText {
    fun resolve(context: Context): String
}
