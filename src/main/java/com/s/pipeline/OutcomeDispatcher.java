package com.s.pipeline;

/** Reports an outcome that the entry point reaches by itself. */
public interface OutcomeDispatcher {
    /**
     * TRY AGAIN when restart is set, else END APPLICATION, with its L2 error code (0: none) and
     * the data that goes with it (null: none).
     */
    void dispatch(int errorCode, Object data, boolean restart);

    final class DefaultImpls {
        private DefaultImpls() {
        }

        /** Calls dispatch with the default (0, null, false) of each argument whose bit (1, 2, 4) is set in mask. */
        public static void dispatch$default(OutcomeDispatcher dispatcher, int errorCode, Object data, boolean restart, int mask) {
            dispatcher.dispatch((mask & 1) != 0 ? 0 : errorCode, (mask & 2) != 0 ? null : data, (mask & 4) == 0 && restart);
        }
    }
}
