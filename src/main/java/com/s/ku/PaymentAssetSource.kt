/*
 * Supplies a label, color and optional icon for a payment method from one of two sources.
 * On-device values are looked up through the given Context, and the other source is built from
 * ready values. Each getter resolves its value on every call and stores nothing. The nested
 * companion keeps a sampled clock reading in shared mutable fields.
 */
package com.s.ku

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Icon
import android.os.SystemClock
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import com.pos.common.toIcon
import com.s.labels.AssetLabel
import com.s.labels.ResourceLabel
import okio.ByteString

internal sealed interface PaymentAssetSource {
    fun getLabel(context: Context): String
    fun getColor(context: Context): ColorStateList
    fun getIcon(context: Context): Icon?

    data class OnDeviceResources(
        val label: ResourceLabel,
        val iconRes: Int?,
        @ColorRes val colorRes: Int
    ) : PaymentAssetSource {
        override fun getLabel(context: Context) = label.resolve(context)
        override fun getColor(context: Context) = context.getColorStateList(colorRes)
        override fun getIcon(context: Context) = iconRes?.let { context.toIcon(it) }
    }

    data class LuxePaymentMethodAssets(
        val label: AssetLabel,
        val icon: ByteString?,
        @ColorInt val colorInt: Int
    ) : PaymentAssetSource {
        override fun getLabel(context: Context) = label.resolve(context)
        override fun getColor(context: Context) = ColorStateList.valueOf(colorInt)
        override fun getIcon(context: Context): Icon? {
            // No icon bytes means no Icon, and the whole byte array is passed as the image data.
            val bytes = icon?.toByteArray() ?: return null
            return Icon.createWithData(bytes, 0, bytes.size)
        }

        companion object {
            @JvmField
            var cachedTime: Int = 0
            @JvmField
            var counter = 0

            // Re-reads the clock only on every 9729996th call.
            @JvmStatic
            fun sampleElapsedRealtime(): Int {
                // The counter is read before it is bumped, so call 0 reads the clock, calls 1 to
                // 9729995 return the cached value, and call 9729996 reads it again.
                val remainder = counter % 9729996
                counter++
                if (remainder != 0) {
                    return cachedTime
                }
                // Elapsed milliseconds are narrowed to Int here, so large uptimes wrap.
                cachedTime = SystemClock.elapsedRealtime().toInt()
                return cachedTime
            }
        }
    }
}
