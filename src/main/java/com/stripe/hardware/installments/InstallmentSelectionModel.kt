package com.stripe.hardware.installments

import com.stripe.currency.Amount
import com.stripe.proto.terminal.terminal.pub.common.server_driven_integration.InstallmentPlan

/** What the reader shows for the customer to pick an installment plan. */
data class InstallmentSelectionModel(
    val paymentAmount: Amount?,
    val plans: List<InstallmentPlan>,
    val cancellable: Boolean,
)
