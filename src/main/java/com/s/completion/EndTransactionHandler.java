/*
 * Pipeline handler whose processing only ends the transaction context; chain execution is
 * delegated to PaymentHandler.DefaultImpls.
 */
package com.s.completion;

import com.s.chain.Chain;
import com.s.pipeline.PaymentHandler;
import com.s.pipeline.TransactionContext;

public final class EndTransactionHandler implements PaymentHandler {
   @Override
   public final void execute(Chain chain, Object payload) {
      PaymentHandler.DefaultImpls.execute(this, chain, (TransactionContext)payload);
   }

   @Override
   public final void process(TransactionContext context) {
      context.end();
   }
}
