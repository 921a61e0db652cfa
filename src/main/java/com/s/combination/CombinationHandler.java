/*
 * Pipeline handler that runs the combination check and then candidate building over a
 * CombinationSelection mapped from the transaction context.
 */
package com.s.combination;

import com.s.candidatebuild.CandidateBuildStep;
import com.s.chain.Chain;
import com.s.combinationcheck.CombinationCheckStep;
import com.sdk.combination.CombinationSelection;
import com.s.pipeline.ContextMapper;
import com.s.pipeline.PaymentHandler;
import com.s.pipeline.StepChain;
import com.s.pipeline.TransactionContext;

public final class CombinationHandler implements PaymentHandler {
   private final ContextMapper<CombinationSelection> combinationMapper;

   private CombinationHandler(ContextMapper<CombinationSelection> combinationMapper) {
      this.combinationMapper = combinationMapper;
   }

   @Override
   public final void execute(Chain chain, Object payload) {
      // The cast requires the payload to be a TransactionContext, and the work is delegated to
      // PaymentHandler.DefaultImpls.execute.
      PaymentHandler.DefaultImpls.execute(this, chain, (TransactionContext)payload);
   }

   public CombinationHandler() {
      this(new CombinationDataMapper());
   }

   @Override
   public final void process(TransactionContext context) {
      // A new chain is built on each call, with the check step placed before the build step.
      StepChain chain = new StepChain<>().then(new CombinationCheckStep()).then(new CandidateBuildStep());
      context.runChain(this.combinationMapper, chain);
   }
}
