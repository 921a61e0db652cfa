package com.sdk.options

import com.support.data.ResponseValidator

/** The check of a SELECT PPSE answer's bytes. */
typealias ProcessingOptions = ResponseValidator<ByteArray>
