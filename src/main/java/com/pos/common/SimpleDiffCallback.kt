/*
 * A DiffUtil callback that compares two list snapshots by equals() alone, so it only suits item
 * types whose equality reflects both identity and content.
 */
package com.pos.common

import androidx.recyclerview.widget.DiffUtil

class SimpleDiffCallback<T>(
    private val oldList: List<T>,
    private val newList: List<T>
) : DiffUtil.Callback() {

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldList[oldItemPosition]
        val newItem = newList[newItemPosition]
        return oldItem == newItem
    }

    /**
     * Reusing the identity check means any equal pair also counts as unchanged content, so
     * DiffUtil never reports a change-only update.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return areItemsTheSame(oldItemPosition, newItemPosition)
    }

    override fun getOldListSize(): Int {
        return oldList.size
    }

    override fun getNewListSize(): Int {
        return newList.size
    }
}
