package com.s.cf

import com.s.ch.OdaKeyRetrievalConfig

/** The public key that a certificate recovers, from what config gives. */
class OdaKeyResult(val config: OdaKeyRetrievalConfig)
