/*
 * Defines selectable list entries, each carrying a display label and index.
 */
package com.sdk.selection

internal sealed interface Item {
    val label: com.s.ks.Connect

    data class Application(
        override val label: com.s.ks.Connect,
        val index: Int
    ) : Item
}
