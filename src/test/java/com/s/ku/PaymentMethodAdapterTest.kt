/*
 * Drives a payment-method list in a RecyclerView under Robolectric, checking what each row shows
 * and what a tap reports. It then checks the icon, colour and name that each asset source gives.
 * Items are a section header plus method rows backed either by on-device resources or by supplied
 * bytes and a colour. The adapter's callback receives the PaymentMethodType of a tapped method
 * row.
 */
package com.s.ku

import android.app.Activity
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Icon
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.s.labels.LiteralText
import com.s.labels.ResourceLabel
import com.s.labels.SectionHeaderText
import com.stripe.cots.R
import com.stripe.stripeterminal.external.models.PaymentMethodType
import okio.ByteString.Companion.encodeUtf8
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PaymentMethodAdapterTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    @Test
    fun rowsAndHeadersShowAndATapReportsItsPaymentMethodType() {
        // The on-device source names a string resource with one argument, a drawable and a colour
        // resource. The other source carries literal text, raw icon bytes and a colour int.
        val onDevice = PaymentAssetSource.OnDeviceResources(ResourceLabel(R.string.selection_option, "Card"), R.drawable.list_item_arrow, android.R.color.holo_blue_dark)
        val luxe = PaymentAssetSource.LuxePaymentMethodAssets(LiteralText("Interac"), "icon".encodeUtf8(), Color.RED)
        val tapped = mutableListOf<PaymentMethodType>()
        val recycler = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity) }
        recycler.adapter = PaymentMethodAdapter(listOf(
            PaymentMethodSectionHeaderItem(SectionHeaderText(R.string.message_choose_an_option)),
            PaymentMethodItem(PaymentMethodType.CARD_PRESENT, onDevice),
            PaymentMethodItem(PaymentMethodType.INTERAC_PRESENT, luxe)
        )) { tapped += it }
        // Attaching the list and idling the main looper runs layout, so view holders exist for all
        // three positions. Without it findViewHolderForAdapterPosition returns null and the !!
        // below throws.
        activity.setContentView(recycler)
        shadowOf(Looper.getMainLooper()).idle()

        val rows = (0..2).map { recycler.findViewHolderForAdapterPosition(it)!!.itemView }
        assertEquals("Choose an option", (rows[0] as TextView).text.toString())
        // The on-device label is its resource formatted with the argument Card. The other source
        // shows its literal text as is.
        assertEquals("Pay with Card", rows[1].findViewById<TextView>(R.id.label)!!.text.toString())
        assertEquals("Interac", rows[2].findViewById<TextView>(R.id.label)!!.text.toString())
        // Only the method row's tap reaches the callback; the header tap adds nothing to the list.
        rows[0].performClick()
        rows[2].performClick()
        assertEquals(listOf(PaymentMethodType.INTERAC_PRESENT), tapped)

        // A drawable resource becomes a bitmap Icon, while supplied bytes become a data Icon.
        assertEquals(Icon.TYPE_BITMAP, onDevice.getIcon(activity)!!.type)
        assertEquals(Icon.TYPE_DATA, luxe.getIcon(activity)!!.type)
        assertEquals(activity.getColor(android.R.color.holo_blue_dark), onDevice.getColor(activity).defaultColor)
        assertEquals("#FF0000", toHex(luxe.getColor(activity)))
        // toHex drops the alpha byte: the colour 0x80123456 prints as #123456, and red prints as
        // #FF0000.
        assertEquals("#123456", toHex(ColorStateList.valueOf(0x80123456.toInt())))
        // Asset packs also yield display names, from a literal string or from a string resource.
        assertEquals("Interac", PaymentMethodAssetPack.LuxePaymentMethodAssetPack("Interac", null, "icon".encodeUtf8(), Color.RED).displayName().resolve(activity))
        assertEquals("Choose an option", PaymentMethodAssetPack.OnDeviceResources(R.string.message_choose_an_option, null, 0, 0).displayName().resolve(activity))
    }
}
