/*
 * Defines selectable list entries, each carrying a display label and index.
 */
package com.sdk.selection

internal sealed interface Item {
    val label: com.s.ks.Label

    data class Application(
        override val label: com.s.ks.Label,
        val index: Int
    ) : Item
}
