/*
 * Describes the assets of a payment method either as literal values with raw icon bytes and a
 * color int, or as Android resource ids. Both forms give a display name as DisplayText, which is
 * literal text for one and a string resource reference for the other.
 */
package com.s.ku

import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.pos.common.DisplayText
import com.s.labels.LiteralText
import com.s.labels.ResourceText
import okio.ByteString

internal sealed interface PaymentMethodAssetPack {
    fun displayName(): DisplayText
    data class LuxePaymentMethodAssetPack(
        val name: String,
        val description: String?,
        val icon: ByteString,
        @ColorInt val color: Int
    ) : PaymentMethodAssetPack {
        override fun displayName(): DisplayText = LiteralText(name)
    }

    data class OnDeviceResources(
        @StringRes val nameRes: Int,
        @StringRes val descriptionRes: Int?,
        @DrawableRes val iconRes: Int,
        @ColorRes val colorRes: Int
    ) : PaymentMethodAssetPack {

        /**
         * Only the id is wrapped here, so the string is looked up later, when the DisplayText is
         * resolved.
         */
        override fun displayName(): DisplayText = ResourceText(nameRes)
    }
}
