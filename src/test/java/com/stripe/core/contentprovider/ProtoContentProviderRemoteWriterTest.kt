package com.stripe.core.contentprovider

import com.sdk.provider.ProtoContentProviderConfig
import com.stripe.core.lpmuiplatform.getTtpPaymentMethodSpecsUri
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
        val uri = getTtpPaymentMethodSpecsUri(context.packageName)
        val specs = PaymentMethodSpecs(listOf(PaymentMethodSpec("wechat_pay")))
        assertTrue(ProtoContentProviderRemoteWriter<PaymentMethodSpecs>(context, ProtoContentProviderConfig(uri, "specs")).writeData(specs))
        assertFalse(ProtoContentProviderRemoteWriter<PaymentMethodSpecs>(context, ProtoContentProviderConfig(uri, null)).writeData(specs))
        val resolver = shadowOf(context.contentResolver)
        assertEquals(specs, PaymentMethodSpecs.ADAPTER.decode(resolver.insertStatements.single().contentValues.getAsByteArray("specs")))
        assertEquals(uri, resolver.notifiedUris.single().uri)
    }
}
