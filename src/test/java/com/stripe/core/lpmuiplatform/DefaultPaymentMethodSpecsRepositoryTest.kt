/*
 * Checks that DefaultPaymentMethodSpecsRepository returns the first spec of the requested type.
 * The specs come from its loader, which reads them through the content resolver at the URI from
 * getTtpPaymentMethodSpecsUri for the app's package. The result is null when nothing is registered
 * there or when no spec matches.
 */
package com.stripe.core.lpmuiplatform

import com.stripe.payserver.lib.lpm_ui_platform.terminal.PaymentMethodSpec
import com.stripe.payserver.lib.lpm_ui_platform.terminal.PaymentMethodSpecs
import com.stripe.stripeterminal.external.models.PaymentMethodType
import java.io.ByteArrayInputStream
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DefaultPaymentMethodSpecsRepositoryTest {
    @Test
    fun givesTheFirstSpecOfTheTypeOrNone() = runBlocking {
        val context = RuntimeEnvironment.getApplication()
        val wechat = PaymentMethodSpec("wechat_pay", PaymentMethodSpec.NextActionSpec())
        val specs = PaymentMethodSpecs(listOf(PaymentMethodSpec("card_present"), wechat, PaymentMethodSpec("wechat_pay")))
        val repository = DefaultPaymentMethodSpecsRepository(PaymentMethodSpecsLoader(context))
        // No stream is registered yet, so load gives null rather than throwing.
        assertNull(repository.load(PaymentMethodType.WECHAT_PAY))
        // A new stream of the encoded specs is made on each open, so every later load reads the
        // whole message.
        shadowOf(context.contentResolver).registerInputStreamSupplier(getTtpPaymentMethodSpecsUri(context.packageName)) {
            ByteArrayInputStream(specs.encode())
        }
        // Of the two wechat_pay specs, the first one, which has a NextActionSpec, is returned.
        assertEquals(wechat, repository.load(PaymentMethodType.WECHAT_PAY))
        assertNull(repository.load(PaymentMethodType.INTERAC_PRESENT))
    }
}
