package com.stripe.transaction

import com.stripe.stripeterminal.external.models.NextAction
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull

/**
 * Finds a URL in a next action's JSON by its intent path: keys joined by dots
 * ("next_action.wechat_pay_display_qr_code.image_url_png"), a leading "next_action" naming the
 * action itself.
 */
object LuxeIntentPathParser {
    /** The string at [intentPath], or null when the action has no JSON or the path leads to no string. */
    fun getImageUrlFromIntentPath(nextAction: NextAction, intentPath: String): String? {
        var element: JsonElement? = Json.parseToJsonElement(nextAction.json ?: return null)
        for (key in intentPath.split('.').dropWhile { it == "next_action" }) element = (element as? JsonObject)?.get(key)
        return (element as? JsonPrimitive)?.takeIf { it.isString }?.contentOrNull
    }
}
