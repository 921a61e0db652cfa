package com.stripe.wirecrpc

/**
 * Nests a form or query parameter's name in its message's [context]: "id" in "card" gives
 * "card[id]"; an empty context leaves the name bare.
 */
fun String.wrapWith(context: String): String = if (context.isEmpty()) this else "$context[$this]"
