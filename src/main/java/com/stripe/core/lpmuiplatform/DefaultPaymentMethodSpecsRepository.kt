/*
 * Finds the spec for one payment method type by loading the full spec list and matching on the
 * type's name.
 */
package com.stripe.core.lpmuiplatform

import com.stripe.payserver.lib.lpm_ui_platform.terminal.PaymentMethodSpec
import com.stripe.stripeterminal.external.models.PaymentMethodType
import com.stripe.transaction.lpmuiplatform.PaymentMethodSpecsRepository
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class DefaultPaymentMethodSpecsRepository @Inject constructor(
    private val paymentMethodSpecsLoader: PaymentMethodSpecsLoader,
) : PaymentMethodSpecsRepository {
    override suspend fun load(paymentMethodType: PaymentMethodType): PaymentMethodSpec? {
        // Null when the loader yields nothing or no spec matches typeName; with duplicate types
        // the first match wins.
        return paymentMethodSpecsLoader.load()
            ?.payment_method_specs
            ?.find { it.type == paymentMethodType.typeName }
    }
}
