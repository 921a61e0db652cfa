package com.sdk.filelocator

import com.gardatia.parser.ResponseParser
import com.talrolio.mpos.sdk.card.apdu.error.ApduError

/** The parser of a SELECT PPSE answer. */
typealias ApplicationFileLocator = ResponseParser<Any?, ApduError>
