package com.s.candidates;

import com.s.pipeline.OutcomeDispatcher;
import com.s.pipeline.PaymentHandler;
import com.s.pipeline.StepContext;

/** The candidate list (EMV Book B 3.3.3): final selection follows when it holds a candidate; else the entry point ends. */
public final class CandidateListStep implements PaymentHandler {
    @Override
    public void run(StepContext context) {
        if (context.processingData().entryPointData.candidates.isEmpty()) {
            OutcomeDispatcher.DefaultImpls.dispatch$default(context, 0, null, false, 7);
        } else {
            context.proceed();
        }
    }
}
