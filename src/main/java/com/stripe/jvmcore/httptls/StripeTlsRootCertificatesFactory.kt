/*
 * Turns each PEM string in StripeTlsCertificates into an X509Certificate and gathers them into the
 * RootCertificates returned by create; toSet merges any certificates that compare equal.
 */
package com.stripe.jvmcore.httptls

import com.stripe.jvmcore.httpcerts.StripeTlsCertificates
import java.io.InputStream
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate

class StripeTlsRootCertificatesFactory : RootCertificatesFactory {
    override fun create(): RootCertificates {
        return RootCertificates(
            roots = StripeTlsCertificates.entries
                .map { it.certificatePem.byteInputStream() }
                .map { inputStream -> decodeCertificatePem(inputStream) }
                .toSet()
        )
    }

    private fun decodeCertificatePem(inputStream: InputStream): X509Certificate {
        val certificateFactory = CertificateFactory.getInstance(CERTIFICATE_INSTANCE)
        // single() throws unless the PEM holds exactly one certificate; use closes the stream
        // before that check runs.
        return inputStream
            .use { certificateFactory.generateCertificates(it) }
            .single() as X509Certificate
    }

    private companion object {
        private const val CERTIFICATE_INSTANCE = "X.509"
    }
}
