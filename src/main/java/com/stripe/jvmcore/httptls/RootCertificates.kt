package com.stripe.jvmcore.httptls

import java.security.cert.X509Certificate

/**
 * The root certificates that the payment service's TLS connections are checked against.
 */
data class RootCertificates(val roots: Set<X509Certificate>)

interface RootCertificatesFactory {
    fun create(): RootCertificates
}
