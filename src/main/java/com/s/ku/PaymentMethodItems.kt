/*
 * The payment-method list's rows: a payment method with its assets, and their view holders.
 */
package com.s.ku

import com.pos.databinding.ItemPaymentMethodBinding
import com.pos.databinding.ItemPaymentMethodSectionHeaderBinding
import com.stripe.stripeterminal.external.models.PaymentMethodType

/**
 * The row types of the payment-method list. Because the interface is sealed, every implementation
 * lives in this module and package.
 */
internal sealed interface PaymentMethodListItem

/**
 * Being a data class, two rows with the same method type and asset source are equal.
 */
internal data class PaymentMethodItem(
    val paymentMethodType: PaymentMethodType,
    val assets: PaymentAssetSource
) : PaymentMethodListItem

internal class PaymentItemViewHolder(private val binding: ItemPaymentMethodBinding) : PaymentViewHolder(binding.root) {
    /**
     * Label, icon and icon background tint are each resolved from the item's assets against this
     * row view's context.
     */
    fun bind(item: PaymentMethodItem) {
        val context = itemView.context
        binding.label.text = item.assets.getLabel(context)
        binding.icon.setImageIcon(item.assets.getIcon(context))
        binding.icon.backgroundTintList = item.assets.getColor(context)
    }
}

internal class SectionHeaderViewHolder(private val binding: ItemPaymentMethodSectionHeaderBinding) : PaymentViewHolder(binding.root) {
    fun bind(item: PaymentMethodSectionHeaderItem) {
        // The header text is resolved against the view's context each time the holder is bound.
        binding.text.text = item.text.resolve(itemView.context)
    }
}
