package com.s.preprocessing;

import com.s.pipeline.OutcomeDispatcher;
import com.s.pipeline.PaymentHandler;
import com.s.pipeline.StepContext;
import com.talrolio.mpos.sdk.cardreader.config.CombinationConfiguration;
import com.talrolio.mpos.sdk.transaction.processing.ProcessingData;
import com.talrolio.mpos.sdk.transaction.processing.ProcessingParameters;

import kotlin.Pair;

/**
 * Entry point pre-processing (EMV Book B 3.1): a combination whose configuration does not allow a
 * zero amount is not allowed for a transaction without one. When no combination is allowed, the
 * entry point ends.
 */
public final class PreProcessingStep implements PaymentHandler {
    @Override
    public void run(StepContext context) {
        ProcessingData data = context.processingData();
        byte[] amount = data.transactionData.getEmvAmountAuthorized();
        boolean zeroAmount = true;
        for (int i = 0; amount != null && i < amount.length; i++) {
            zeroAmount &= amount[i] == 0;
        }
        boolean anyAllowed = false;
        for (Pair<CombinationConfiguration, ProcessingParameters> combination : data.combinations) {
            ProcessingParameters parameters = combination.getSecond();
            parameters.contactlessApplicationNotAllowed =
                    zeroAmount && Boolean.FALSE.equals(combination.getFirst().getZeroAmountAllowed());
            anyAllowed |= !parameters.contactlessApplicationNotAllowed;
        }
        if (anyAllowed) {
            context.proceed();
        } else {
            OutcomeDispatcher.DefaultImpls.dispatch$default(context, 0, null, false, 7);
        }
    }
}
