/*
 * Checks that ProtoContentProviderRemoteWriter encodes a message under the config's insert key,
 * inserts it at the config's URI, notifies that URI and returns true. A config with no key makes
 * writeData return false. Robolectric's shadow resolver records the insert and the notification,
 * and decoding the stored bytes with the message's ADAPTER must give back the same message.
 */
package com.stripe.core.contentprovider

import android.net.Uri
import com.sdk.provider.ProtoContentProviderConfig
import com.stripe.payserver.lib.lpm_ui_platform.terminal.PaymentMethodSpec
import com.stripe.payserver.lib.lpm_ui_platform.terminal.PaymentMethodSpecs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ProtoContentProviderRemoteWriterTest {
    @Test
    fun writesTheMessageUnderTheInsertKeyAndNotifiesTheUri() {
        val context = RuntimeEnvironment.getApplication()
        // A provider of another app: none is registered here, so the resolver records the insert.
        val uri = Uri.parse("content://com.example.remote/payment_method_specs")
        val specs = PaymentMethodSpecs(listOf(PaymentMethodSpec("wechat_pay")))
        assertTrue(ProtoContentProviderRemoteWriter<PaymentMethodSpecs>(context, ProtoContentProviderConfig(uri, "specs")).writeData(specs))
        // The single() calls below also prove that this call recorded no insert or notification.
        assertFalse(ProtoContentProviderRemoteWriter<PaymentMethodSpecs>(context, ProtoContentProviderConfig(uri, null)).writeData(specs))
        val resolver = shadowOf(context.contentResolver)
        assertEquals(specs, PaymentMethodSpecs.ADAPTER.decode(resolver.insertStatements.single().contentValues.getAsByteArray("specs")))
        assertEquals(uri, resolver.notifiedUris.single().uri)
    }
}
