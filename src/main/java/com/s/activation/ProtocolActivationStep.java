package com.s.activation;

import com.s.pipeline.PaymentHandler;
import com.s.pipeline.StepContext;
import com.s.transaction.TransactionContext;
import com.talrolio.mpos.sdk.transaction.outcome.UiRequest;

/**
 * Protocol activation (EMV Book B 3.2): unless the entry point starts again, the cardholder is
 * asked to present the card; the reader polls for it and activates it.
 */
public final class ProtocolActivationStep implements PaymentHandler {
    @Override
    public void run(StepContext stepContext) {
        TransactionContext context = (TransactionContext) stepContext;
        if (!context.processingData().restarted) {
            context.listener().onUiRequest(context, UiRequest.PRESENT_CARD);
        }
        context.proceed();
    }
}
