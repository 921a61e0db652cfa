/*
 * The common holder type that the payment adapter creates and binds.
 */
package com.s.ku

import android.view.View
import androidx.recyclerview.widget.RecyclerView

internal sealed class PaymentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
