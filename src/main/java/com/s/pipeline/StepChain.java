package com.s.pipeline;

import com.s.chain.Chain;
import com.s.chain.Step;

import java.util.ArrayList;
import java.util.List;

/**
 * Steps run in the order they were added: each step hands its payload on to the next one, or
 * finishes the chain. A chain that a transaction context runs knows that context.
 */
public class StepChain<T> implements Chain {
    private final List<Step> steps = new ArrayList<>();
    private int next;
    TransactionContext context;

    public StepChain<T> then(Step step) {
        steps.add(step);
        return this;
    }

    /** The transaction context that runs this chain, or null. */
    public TransactionContext context() {
        return context;
    }

    @Override
    public void proceed(Object payload) {
        if (next < steps.size()) {
            steps.get(next++).execute(this, payload);
        }
    }

    @Override
    public void finish() {
        next = steps.size();
    }
}
