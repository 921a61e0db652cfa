package com.stripe.core.bbpos.hardware

/**
 * Formats what the BBPOS reader reports for the log.
 */
object BBPOSLogHelper {
    /** One line of the map's entries, `key=value`, in the map's order. */
    fun toLogString(map: Map<String, Any?>): String =
        map.entries.joinToString(", ") { (key, value) -> "$key=$value" }
}
