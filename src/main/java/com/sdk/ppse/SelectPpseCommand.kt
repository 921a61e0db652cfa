package com.sdk.ppse

import com.talrolio.mpos.sdk.card.apdu.base.ApduRequest
import com.talrolio.mpos.sdk.card.apdu.base.As
import com.sdk.filelocator.ApplicationFileLocator
import com.sdk.options.ProcessingOptions
import com.sdk.util.LazyFactory

internal class SelectPpseCommand constructor(
    apduRequest: ApduRequest,
    applicationFileLocator: ApplicationFileLocator,
    processingOptions: ProcessingOptions,
) : As(apduRequest, applicationFileLocator, processingOptions) {

    /**
     * The response is created on first access, and every later Build call returns that same
     * instance.
     */
    private val ppseResponse by LazyFactory.create { PpseResponse() }

    override fun Build(): PpseResponse {
        return ppseResponse
    }
}
