/*
 * An APDU exchange for PPSE selection whose PpseResponse is built lazily on first use. Every later
 * createResponse call then returns that same instance instead of a new one.
 */
package com.sdk.ppse

import com.talrolio.mpos.sdk.card.apdu.base.ApduRequest
import com.talrolio.mpos.sdk.card.apdu.base.ApduExchange
import com.sdk.filelocator.ApplicationFileLocator
import com.sdk.options.ProcessingOptions
import com.sdk.util.LazyFactory
import com.talrolio.mpos.sdk.card.apdu.error.ApduError

internal class SelectPpseCommand constructor(
    apduRequest: ApduRequest<String>,
    applicationFileLocator: ApplicationFileLocator,
    processingOptions: ProcessingOptions,
) : ApduExchange<String, PpseResponse, Any?, ApduError>(apduRequest, applicationFileLocator, processingOptions) {

    /**
     * The response is created on first access, and every later createResponse call returns that same
     * instance.
     */
    private val ppseResponse by LazyFactory.create { PpseResponse() }

    /**
     * Callers always get the single cached response, never a fresh object.
     */
    override fun createResponse(): PpseResponse {
        return ppseResponse
    }
}
