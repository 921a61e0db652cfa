/*
 * Checks how the next-actions image provider picks a QR image URL. With no payment-method config,
 * it returns the next action's own fields. Once the type is enabled in the settings, it reads a
 * URL out of the next action's JSON, at a path given by a payment-method spec. A spec in the
 * settings is used directly; otherwise one is fetched from the repository, which records each
 * fetch.
 */
package com.stripe.stripeterminal.internal.common.terminalsession.lpmuiplatform

import com.stripe.payserver.lib.lpm_ui_platform.terminal.LpmConfig
import com.stripe.payserver.lib.lpm_ui_platform.terminal.PaymentMethodSpec
import com.stripe.payserver.lib.lpm_ui_platform.terminal.PaymentMethodSpecs
import com.stripe.stripeterminal.external.models.NextAction
import com.stripe.stripeterminal.external.models.PaymentMethodType
import com.stripe.transaction.SettingsRepository
import com.stripe.transaction.lpmuiplatform.PaymentMethodSpecsRepository
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

class DefaultNextActionsImageProviderTest {
    /**
     * Builds a spec whose only content is the dotted path into the next action's JSON where the
     * image URL sits.
     */
    private fun spec(type: String, path: String) = PaymentMethodSpec(type, PaymentMethodSpec.NextActionSpec(PaymentMethodSpec.ConfirmResponseStatusSpecs(
        PaymentMethodSpec.ConfirmOnMobileDevice(PaymentMethodSpec.MobilePaymentLink(PaymentMethodSpec.UrlSpec(path))))))

    private val loaded = mutableListOf<PaymentMethodType>()
    private val settings = SettingsRepository()
    private val provider = DefaultNextActionsImageProvider(settings, object : PaymentMethodSpecsRepository {
        override suspend fun load(paymentMethodType: PaymentMethodType) =
            spec(paymentMethodType.typeName, "next_action.wechat_pay_display_qr_code.image_url_svg").also { loaded += paymentMethodType }
    })
    /**
     * The first two fields are the URLs used without config, the third is the expiry in
     * milliseconds, and the last is the JSON that the spec paths point into.
     */
    private val nextAction = NextAction("wechat_pay|https://img.test/qr.png", "https://img.test/qr.svg", 300_000,
        """{"wechat_pay_display_qr_code":{"image_url_png":"https://luxe.test/qr.png","image_url_svg":"https://luxe.test/qr.svg"}}""")

    @Test
    fun givesTheLuxeImageWhenEnabledElseTheNextActionsOwn() = runBlocking {
        val wechat = PaymentMethodType.WECHAT_PAY
        assertEquals("wechat_pay|https://img.test/qr.png", provider.getNonCardPaymentMethodTypeAndImageUrl(nextAction, wechat))
        assertEquals("https://img.test/qr.svg" to 300_000L, provider.getNonCardPaymentMethodSvgImageUrl(nextAction, wechat) to provider.getQrCodeExpirationMs(nextAction))
        settings.lpmConfig = LpmConfig(listOf("wechat_pay"))
        // With the type enabled but no spec in the settings, the provider loads one, and that
        // spec's path selects the svg URL from the JSON.
        assertEquals("https://luxe.test/qr.svg", provider.getNonCardPaymentMethodTypeAndImageUrl(nextAction, wechat))
        assertEquals(listOf(wechat), loaded)
        settings.paymentMethodSpecs = PaymentMethodSpecs(listOf(spec("wechat_pay", "next_action.wechat_pay_display_qr_code.image_url_png")))
        // A spec in the settings wins: its png path is used, and the repository is not asked
        // again.
        assertEquals("https://luxe.test/qr.png", provider.getNonCardPaymentMethodTypeAndImageUrl(nextAction, wechat))
        // A next action with no fields yields null rather than throwing, and it triggers no load.
        assertEquals(null, provider.getNonCardPaymentMethodTypeAndImageUrl(NextAction(null, null, null, null), wechat))
        assertEquals(listOf(wechat), loaded)
    }
}
