package com.stripe.jvmcore.httpcerts

/**
 * The root certificates bundled for the payment service's TLS connections, one PEM certificate
 * each. The entry here is a placeholder: a test root made for this project, not a published one.
 */
enum class StripeTlsCertificates(val certificatePem: String) {
    TEST_ROOT(
        """
-----BEGIN CERTIFICATE-----
MIIBlzCCAT2gAwIBAgIUKDhX14sYmLP0mTu1Cs2kwm157SUwCgYIKoZIzj0EAwIw
IDEeMBwGA1UEAwwVQVBTIENhc2hpZXIgdGVzdCByb290MCAXDTI2MTIxNjE4MTAw
NFoYDzIxMjYxMTIyMTgxMDA0WjAgMR4wHAYDVQQDDBVBUFMgQ2FzaGllciB0ZXN0
IHJvb3QwWTATBgcqhkjOPQIBBggqhkjOPQMBBwNCAARL9DtNcT6U847Mwg6tHUAM
xHUb/6Pd8ErKSLgGnFZPH0AC4B7zJ8PbafWvBYp+bFgouyKuam42XTeTxm+Shx7P
o1MwUTAdBgNVHQ4EFgQUIQaWRH5HCVZ3P13BOBxycjupHAwwHwYDVR0jBBgwFoAU
IQaWRH5HCVZ3P13BOBxycjupHAwwDwYDVR0TAQH/BAUwAwEB/zAKBggqhkjOPQQD
AgNIADBFAiEA4+IqjoNTMpB0EfG0lTenCzEzsGJNOcLI59ISRpsYJWYCIEOg1iXD
M8R1mt7uKx6aOfc41CxJOTU5mMMAJ/DxoKUR
-----END CERTIFICATE-----
        """.trimIndent(),
    ),
}
