package com.sdk.rule;

import com.s.chain.Chain;
import com.s.chain.Step;

/** A candidate rule; in a chain it is a step that hands on what it accepts and finishes on a rejection. */
public interface Rule<T> extends Step {
    void apply(RuleCallback callback, T candidate);

    @Override
    @SuppressWarnings("unchecked")
    default void execute(Chain chain, Object payload) {
        apply(new RuleCallback() {
            @Override
            public void reject() {
                chain.finish();
            }

            @Override
            public void accept(Object result) {
                chain.proceed(result);
            }
        }, (T) payload);
    }
}
