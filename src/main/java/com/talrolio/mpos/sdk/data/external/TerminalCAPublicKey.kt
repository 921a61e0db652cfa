package com.talrolio.mpos.sdk.data.external

/** A certification authority's public key as the host holds it: modulus and exponent, hex. */
data class TerminalCAPublicKey(val publicKeyModulus: String?, val exponentInHex: String?)
