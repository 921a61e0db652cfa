package com.stripe.transaction

import com.stripe.payserver.lib.lpm_ui_platform.terminal.LpmConfig
import com.stripe.payserver.lib.lpm_ui_platform.terminal.PaymentMethodSpecs

/**
 * The reader's settings, as the payment service last gave them.
 */
class SettingsRepository {
    var lpmConfig: LpmConfig = LpmConfig()

    /** The local payment methods' specs; null until the service has given them. */
    var paymentMethodSpecs: PaymentMethodSpecs? = null

    /** The connected reader's transaction settings; null while no reader is connected. */
    var settings: Settings? = null
}
