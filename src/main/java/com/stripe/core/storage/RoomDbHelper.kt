package com.stripe.core.storage

import android.content.Context

/**
 * The helper of the app's Room databases, over the app's Context.
 */
class RoomDbHelper(context: Context)
