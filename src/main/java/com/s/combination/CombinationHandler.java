package com.s.combination;

import com.s.candidatebuild.CandidateBuildStep;
import com.s.chain.Chain;
import com.s.chain.Step;
import com.s.combinationcheck.CombinationCheckStep;
import com.sdk.combination.CombinationSelection;
import com.s.pipeline.ContextMapper;
import com.s.pipeline.PaymentHandler;
import com.s.pipeline.StepChain;
import com.s.pipeline.TransactionContext;

public final class CombinationHandler implements PaymentHandler {
   private final ContextMapper<CombinationSelection> gpoResponseInterpreter;

   private CombinationHandler(ContextMapper<CombinationSelection> gpoResponseInterpreter) {
      this.gpoResponseInterpreter = gpoResponseInterpreter;
   }

   @Override
   public final void execute(Chain context, Object payload) {
      PaymentHandler.DefaultImpls.execute(this, context, (TransactionContext)payload);
   }

   public CombinationHandler() {
      this((ContextMapper) (new CombinationDataMapper()));
   }

   @Override
   public final void process(TransactionContext payload) {
      StepChain chain = (new StepChain<>()).then((Step)(new CombinationCheckStep())).then((Step)(new CandidateBuildStep()));
      payload.runChain(this.gpoResponseInterpreter, (Chain) chain);
   }
}
