package com.s.cd

/** Checks data recovered with a public key against its format: 2 issuer key, 4 ICC key, 5 signed dynamic data. */
class OdaValidator(val format: Int)
