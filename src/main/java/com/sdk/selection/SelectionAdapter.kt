/*
 * Shows a list of Items as buttons in a RecyclerView and reports which Item was tapped. setItems
 * diffs the old and new lists and dispatches the changes, so the stored list and the shown rows
 * stay in step. Each holder gets its click listener once, at creation. The listener looks up the
 * holder's current position at click time and passes the Item there to onItemClick, if it has one.
 */
package com.sdk.selection

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

internal class SelectionAdapter :
    RecyclerView.Adapter<SelectionAdapter.ItemViewHolder>() {

    private var items: List<Item> = emptyList()
    var onItemClick: (Item) -> Unit = {}

    class ItemViewHolder(
        val binding: com.sdk.databinding.ItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: Item, position: Int) {
            binding.button.text =
                item.label.resolve(itemView.context)

            // The content description carries the row position, not the label, e.g. item_button2
            // for the third row.
            binding.button.contentDescription =
                "item_button$position"
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ItemViewHolder {

        val binding =
            com.sdk.databinding.ItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )

        val holder = ItemViewHolder(binding)

        binding.button.setOnClickListener {
            // A row that is being removed or moved has no position, and its tap is dropped.
            holder.bindingAdapterPosition.takeIf { it != RecyclerView.NO_POSITION }
                ?.let { notifyItemClicked(it) }
        }

        return holder
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        holder.bind(items[position], position)
    }

    override fun getItemCount(): Int = items.size

    fun setItems(newItems: List<Item>) {
        val diffResult =
            DiffUtil.calculateDiff(
                com.pos.common.SimpleDiffCallback(items, newItems),
                true
            )

        // The list is swapped before dispatching, so the adapter's counts and binds read the new
        // items.
        items = newItems
        diffResult.dispatchUpdatesTo(this)
    }

    fun notifyItemClicked(position: Int) {
        onItemClick(items[position])
    }
}
