package com.s.finalselection;

import com.gardatia.content.ApduContent;
import com.gardatia.parser.FciTemplateParser;
import com.gardatia.selectresponse.SelectResponseContent;
import com.s.pipeline.OutcomeDispatcher;
import com.s.pipeline.PaymentHandler;
import com.s.pipeline.StepContext;
import com.s.transaction.TransactionContext;
import com.s.z.LogEntryAdapter;
import com.s.z.ProprietaryTemplateAdapter;
import com.s.z.SelectAdapter;
import com.sdk.selection.ApplicationSelectionStep;
import com.sdk.transaction.EmvTransaction;
import com.talrolio.mpos.sdk.transaction.processing.ProcessingData;

import java.util.List;

import kotlin.Unit;

/**
 * Final selection (EMV Book B 3.4): the reader's application selection step selects the
 * candidates in turn, from where the last pass stopped, until the card accepts one; its answer
 * goes to the processing data. With the candidates exhausted the entry point ends.
 */
public final class FinalSelectionStep implements PaymentHandler {
    @Override
    public void run(StepContext stepContext) {
        TransactionContext context = (TransactionContext) stepContext;
        ProcessingData data = context.processingData();
        new EmvTransaction(context.connector(), context, data.entryPointData, List.<com.sdk.transaction.PaymentHandler>of(
                new ApplicationSelectionStep(), transaction -> {
                    byte[] answer = ((ApduContent) transaction.state().getSelectResponseData()).getData();
                    data.selectResponse = (SelectResponseContent) new SelectAdapter(new FciTemplateParser<>(
                            new ProprietaryTemplateAdapter(new LogEntryAdapter()))).parseContent(answer);
                    context.proceed();
                }), outcome -> {
                    OutcomeDispatcher.DefaultImpls.dispatch$default(context, 0, null, false, 7);
                    return Unit.INSTANCE;
                }).next();
    }
}
