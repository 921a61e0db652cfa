/*
 * Supplies the image URLs and QR expiry shown for non-card next actions. For the PNG image it
 * prefers an intent path from the payment method's spec, resolved through LuxeIntentPathParser. It
 * takes that path only when the type is in the Luxe-enabled list of the LPM config; otherwise it
 * falls back to the URL already in the NextAction. The SVG URL and QR expiration always come
 * straight from the NextAction.
 */
package com.stripe.stripeterminal.internal.common.terminalsession.lpmuiplatform

import com.stripe.stripeterminal.external.models.NextAction
import com.stripe.stripeterminal.external.models.PaymentMethodType
import com.stripe.transaction.LuxeIntentPathParser
import com.stripe.transaction.SettingsRepository
import com.stripe.transaction.lpmuiplatform.PaymentMethodSpecsRepository

internal class DefaultNextActionsImageProvider(
    private val settingsRepository: SettingsRepository,
    private val paymentMethodSpecsRepository: PaymentMethodSpecsRepository
) : NextActionsImageProvider {

    /**
     * Returns the image URL built from the Luxe intent path when one is available for
     * [paymentMethodType], otherwise the image URL from the provided [nextAction].
     */
    override suspend fun getNonCardPaymentMethodTypeAndImageUrl(
        nextAction: NextAction,
        paymentMethodType: PaymentMethodType
    ): String? {
        // For example, a type whose typeName is in luxe_enabled_payment_method_types and whose
        // spec has an intent path gets a parser-built URL; a type outside that list gets
        // nextAction.nonCardPaymentMethodTypeAndImageUrl.
        val intentPath = maybeGetLuxeIntentPath(paymentMethodType)
        return if (intentPath != null) {
            LuxeIntentPathParser.getImageUrlFromIntentPath(nextAction, intentPath)
        } else {
            nextAction.nonCardPaymentMethodTypeAndImageUrl
        }
    }

    /**
     * Always returns the SVG image URL from the provided [nextAction], as
     * [getNonCardPaymentMethodTypeAndImageUrl] handles the non-SVG image URLs.
     */
    override suspend fun getNonCardPaymentMethodSvgImageUrl(
        nextAction: NextAction,
        paymentMethodType: PaymentMethodType
    ) = nextAction.nonCardPaymentMethodSvgImageUrl

    override suspend fun getQrCodeExpirationMs(nextAction: NextAction) =
        nextAction.qrCodeExpirationMs

    /**
     * Returns null without touching any spec when the type is not Luxe-enabled.
     */
    private suspend fun maybeGetLuxeIntentPath(paymentMethodType: PaymentMethodType): String? {
        val isLuxePaymentMethodEnabled = settingsRepository.lpmConfig
            .luxe_enabled_payment_method_types.contains(paymentMethodType.typeName)
        if (!isLuxePaymentMethodEnabled) return null

        // Cached specs in settingsRepository are searched first by matching typeName. The elvis
        // applies to the whole chain, so missing specs, no matching type or any null along the
        // path all lead to paymentMethodSpecsRepository.load for this one type.
        return settingsRepository.paymentMethodSpecs?.let {
            it.payment_method_specs
                ?.find { paymentMethodSpec -> paymentMethodSpec.type == paymentMethodType.typeName }
                ?.next_action_spec
                ?.confirm_response_status_specs
                ?.confirm_on_mobile_device
                ?.mobile_payment_link
                ?.qr_image_url_png
                ?.intent_path
        } ?: paymentMethodSpecsRepository.load(paymentMethodType)
            ?.next_action_spec
            ?.confirm_response_status_specs
            ?.confirm_on_mobile_device
            ?.mobile_payment_link
            ?.qr_image_url_png
            ?.intent_path
    }
}
