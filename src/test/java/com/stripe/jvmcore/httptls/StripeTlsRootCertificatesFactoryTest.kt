/*
 * Checks that StripeTlsRootCertificatesFactory parses one root per bundled PEM in
 * StripeTlsCertificates. It also checks that the private decodeCertificatePem, reached by
 * reflection, fails on text holding zero or two certificates.
 */
package com.stripe.jvmcore.httptls

import com.stripe.jvmcore.httpcerts.StripeTlsCertificates
import java.io.InputStream
import java.lang.reflect.InvocationTargetException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class StripeTlsRootCertificatesFactoryTest {
    @Test
    fun parsesOneRootPerBundledPemAndRefusesOtherCounts() {
        val factory = StripeTlsRootCertificatesFactory()
        val roots = factory.create().roots
        assertEquals(StripeTlsCertificates.entries.size, roots.size)
        // single() also requires exactly one root here.
        assertEquals("CN=APS Cashier test root", roots.single().subjectX500Principal.name)

        val decode = StripeTlsRootCertificatesFactory::class.java.getDeclaredMethod("decodeCertificatePem", InputStream::class.java)
        decode.isAccessible = true
        val pem = StripeTlsCertificates.TEST_ROOT.certificatePem
        for (wrongCount in listOf("", pem + "\n" + pem)) {
            val error = runCatching { decode.invoke(factory, wrongCount.byteInputStream()) }.exceptionOrNull()
            // Method.invoke wraps whatever the method throws in InvocationTargetException, so only
            // the wrapper is checked.
            assertTrue(error is InvocationTargetException)
        }
    }
}
