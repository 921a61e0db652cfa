/*
 * A RecyclerView adapter that shows a fixed list of payment method rows and section headers.
 * getItemViewType maps each item to 0 or 1, onCreateViewHolder inflates the matching binding, and
 * onBindViewHolder casts the item back to that type. A tap on a row passes that item's
 * PaymentMethodType to onClick.
 */
package com.s.ku

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.pos.databinding.ItemPaymentMethodBinding
import com.pos.databinding.ItemPaymentMethodSectionHeaderBinding
import com.stripe.stripeterminal.external.models.PaymentMethodType

internal class PaymentMethodAdapter(
    private val items: List<PaymentMethodListItem>,
    private val onClick: (PaymentMethodType) -> Unit
) :
    RecyclerView.Adapter<PaymentViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        when (viewType) {
            // The listener is attached once, when the holder is created, and reads the holder's
            // current position only at tap time, so it stays right after the holder is recycled.
            0 -> PaymentItemViewHolder(ItemPaymentMethodBinding.inflate(LayoutInflater.from(parent.context), parent, false))
                .also { holder ->
                    holder.itemView.setOnClickListener {
                        onItemClick(holder.bindingAdapterPosition)
                    }
                }

            1 -> SectionHeaderViewHolder(ItemPaymentMethodSectionHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            else -> throw IllegalStateException("Invalid view type: $viewType")
        }

    /**
     * These numbers must match the branches in onCreateViewHolder, or rows get the wrong layout or
     * hit the exception.
     */
    override fun getItemViewType(position: Int) = when (items[position]) {
        is PaymentMethodSectionHeaderItem -> 1
        is PaymentMethodItem -> 0
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: PaymentViewHolder, position: Int) {
        when (holder) {
            is PaymentItemViewHolder -> {
                // This cast holds only because view type 0 is given to PaymentMethodItem alone.
                holder.bind(items[position] as PaymentMethodItem)
            }

            is SectionHeaderViewHolder -> holder.bind(items[position] as PaymentMethodSectionHeaderItem)
        }
    }

    fun onItemClick(position: Int) {
        // A holder that is being removed reports NO_POSITION, and such taps are dropped, as are
        // taps on headers.
        if (position != RecyclerView.NO_POSITION && position < items.size) {
            (items[position] as? PaymentMethodItem)?.let { item ->
                onClick(item.paymentMethodType)
            }
        }
    }

    companion object
}
