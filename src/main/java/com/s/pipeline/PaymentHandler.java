package com.s.pipeline;

import com.s.chain.Chain;
import com.s.chain.Step;

/**
 * A step that works on the transaction context: the payment handlers take it as process(), the
 * entry point's steps as run(StepContext). The context's proceed() goes on with the chain.
 */
public interface PaymentHandler extends Step {
    @Override
    default void execute(Chain chain, Object payload) {
        DefaultImpls.execute(this, chain, (TransactionContext) payload);
    }

    default void process(TransactionContext context) {
        run((StepContext) context);
    }

    default void run(StepContext context) {
    }

    final class DefaultImpls {
        private DefaultImpls() {
        }

        public static void execute(PaymentHandler handler, Chain chain, TransactionContext context) {
            context.chain = chain;
            handler.process(context);
        }
    }
}
