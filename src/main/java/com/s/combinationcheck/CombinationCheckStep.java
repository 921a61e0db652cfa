/*
 * Keeps only the combinations whose processing parameters allow the contactless application, in
 * their original order. It then runs an EmvTransaction with the PPSE selection handler followed by
 * a handler that resumes this chain with the filtered selection. If the transaction ends with an
 * outcome instead, the chain is finished.
 */
package com.s.combinationcheck;

import com.s.chain.Chain;
import com.s.chain.Step;
import com.s.pipeline.StepChain;
import com.s.transaction.TransactionContext;
import com.sdk.combination.CombinationSelection;
import com.sdk.selection.PpseSelectionStep;
import com.sdk.transaction.EmvTransaction;
import com.sdk.transaction.PaymentHandler;
import com.talrolio.mpos.sdk.cardreader.config.CombinationConfiguration;
import com.talrolio.mpos.sdk.transaction.processing.ProcessingParameters;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;
import kotlin.Unit;

/**
 * Combination check (EMV Book B 3.3.2): the combinations that pre-processing allows go on to
 * candidate building, with the card's answer to SELECT PPSE, which the reader's PPSE selection
 * step fetches.
 */
public final class CombinationCheckStep implements Step {
    @Override
    public void execute(Chain chain, Object payload) {
        CombinationSelection selection = (CombinationSelection) payload;
        List<Pair<CombinationConfiguration, ProcessingParameters>> allowed = new ArrayList<>();
        for (Pair<CombinationConfiguration, ProcessingParameters> combination : selection.getCombinations()) {
            // For example, if three combinations come in and only the second has the flag set, the
            // first and third are kept, in that order.
            if (!combination.getSecond().contactlessApplicationNotAllowed) {
                allowed.add(combination);
            }
        }
        CombinationSelection checked = new CombinationSelection(allowed);
        // The chain must be a StepChain whose context is a TransactionContext, or the casts throw.
        TransactionContext context = (TransactionContext) ((StepChain<?>) chain).context();
        new EmvTransaction(context.connector(), checked, context.processingData().entryPointData,
                List.<PaymentHandler>of(new PpseSelectionStep(), transaction -> chain.proceed(checked)), outcome -> {
                    // When an outcome is reported, the chain finishes here instead of proceeding.
                    // Unit is returned to satisfy the Kotlin function type.
                    chain.finish();
                    return Unit.INSTANCE;
                }).next();
    }
}
