/*
 * Drives a contactless payment by linking processing steps into StepChains and by keeping a table
 * of kernels that can take over the transaction. start runs the full sequence, while onDataReady,
 * resume and startDirect each run a shorter one. Each step stores its result in the context's
 * processing data and calls proceed to pass control to the next step, and KernelActivationStep
 * ends each chain by handing control to a matching kernel. start, onDataReady and resume wrap the
 * context's listener in an OutcomeListener, so restart and re-read outcomes start a new chain on
 * the same context before any outcome reaches the caller.
 */
package com.s.entrypoint;

import com.talrolio.mpos.sdk.cardreader.entrypoint.model.Kernel;
import com.talrolio.mpos.sdk.data.external.TerminalCAPublicKey;
import com.talrolio.mpos.sdk.data.external.initiateapplicationprocessingconnect.ExtendedLoggingDataRequest;
import com.talrolio.mpos.sdk.data.external.initiateapplicationprocessingconnect.ExtendedLoggingDataResponse;
import com.talrolio.mpos.sdk.data.external.readdatarecord.DataStorageRequest;
import com.talrolio.mpos.sdk.data.external.readdatarecord.DataStorageResponse;
import com.talrolio.mpos.sdk.transaction.outcome.OutcomeType;
import com.talrolio.mpos.sdk.transaction.outcome.TransactionOutcome;
import com.talrolio.mpos.sdk.transaction.outcome.UiRequest;
import com.talrolio.mpos.sdk.transaction.processing.ProcessingData;
import com.s.activation.ProtocolActivationStep;
import com.s.candidates.CandidateListStep;
import com.s.chain.Chain;
import com.s.combination.CombinationHandler;
import com.s.finalselection.FinalSelectionStep;
import com.s.kernel.KernelProcessor;
import com.s.pipeline.OutcomeDispatcher;
import com.s.pipeline.PaymentHandler;
import com.s.pipeline.StepChain;
import com.s.pipeline.StepContext;
import com.s.preprocessing.PreProcessingStep;
import com.s.transaction.TransactionContext;
import com.s.transaction.TransactionListener;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

public final class DefaultEntryPoint implements EntryPoint {
    /**
     * LinkedHashMap keeps registration order, and KernelActivationStep relies on that order when
     * several kernels match.
     */
    final HashMap<Kernel, KernelProcessor> kernels = new LinkedHashMap<>();

    @Override
    public final void registerKernel(Kernel model, KernelProcessor kernelProcessor) {
        // Registering the same Kernel again replaces its processor, and the entry keeps its first
        // position in the order.
        this.kernels.put(model, kernelProcessor);
    }

    @Override
    public final void start(TransactionContext context) {
        // Steps run in the order written, and a step that does not call proceed stops the rest of
        // the chain.
        context.start(new StepChain().then(new PreProcessingStep())
                .then(new SourceReadStep()).then(new ProtocolActivationStep())
                .then(new CombinationHandler()).then(new CandidateListStep())
                .then(new FinalSelectionStep()).then(new KernelActivationStep()),
                new OutcomeListener(context.listener()));
    }

    @Override
    public final void onDataReady(TransactionContext context) {
        // Re-reads the source and then goes straight to final selection and kernel activation.
        // Pre-processing, protocol activation, combination handling and the candidate list are not
        // run again.
        context.start(new StepChain().then(new SourceReadStep())
                .then(new FinalSelectionStep()).then(new KernelActivationStep()),
                new OutcomeListener(context.listener()));
    }

    @Override
    public final void startDirect(TransactionContext context) {
        // No OutcomeListener is supplied here, unlike the other entry methods. The
        // unpredictable-number length check must pass before a kernel is activated.
        context.run(new StepChain().then(new PreProcessingStep())
                .then(new UnpredictableNumberLengthStep()).then(new KernelActivationStep()));
    }

    @Override
    public final void resume(TransactionContext context) {
        StepChain chain = new StepChain<>().then(new SourceReadStep())
                .then(new CombinationHandler()).then(new FinalSelectionStep())
                .then(new KernelActivationStep());
        // The flag is set before the chain starts, so every step in it sees the transaction as
        // restarted.
        context.processingData().restarted = true;
        context.start(chain, new OutcomeListener(context.listener()));
    }

    // hands the transaction to the first registered kernel that matches the processing data
    final class KernelActivationStep implements PaymentHandler {
        public KernelActivationStep() {}

        @Override
        public final void execute(Chain node, Object o) {
            PaymentHandler.DefaultImpls.execute(this, node, (StepContext) o);
        }

        @Override
        public final void run(StepContext stepContext) {
            TransactionContext context = (TransactionContext) stepContext;
            Map<Kernel, KernelProcessor> registered = DefaultEntryPoint.this.kernels;
            // Collects the registered kernels whose aid the entry point data marks as selected,
            // keeping their registration order.
            Map<Kernel, KernelProcessor> matching = new LinkedHashMap<>();
            for (Map.Entry<Kernel, KernelProcessor> entry : registered.entrySet()) {
                if (context.processingData().entryPointData.isSelectedFor(entry.getKey().aid)) {
                    matching.put(entry.getKey(), entry.getValue());
                }
            }
            KernelProcessor kernelProcessor;
            // The first match in registration order wins: if kernels A and B were registered in
            // that order and both match, A processes the transaction.
            if (!matching.keySet().isEmpty()) {
                kernelProcessor = matching.get(CollectionsKt.first(matching.keySet()));
            } else {
                kernelProcessor = null;
            }
            if (kernelProcessor == null) {
                // When no kernel matches, a default outcome is dispatched, and the mask 7 leaves
                // the first three optional arguments at their defaults. The early return means the
                // chain goes no further.
                OutcomeDispatcher.DefaultImpls.dispatch$default(stepContext, 0, null, false, 7);
                return;
            }
            // The kernel takes over, and no proceed follows, so kernel activation always ends its
            // chain.
            kernelProcessor.process(context);
        }
    }

    /**
     * Reads the source and stores the value as the unpredictable number before the next step runs.
     */
    final class SourceReadStep implements PaymentHandler {
        public SourceReadStep() {}

        @Override
        public final void execute(Chain node, Object o) {
            PaymentHandler.DefaultImpls.execute(this, node, (StepContext) o);
        }

        @Override
        public final void run(StepContext stepContext) {
            stepContext.processingData().unpredictableNumber = stepContext.source().read();
            stepContext.proceed();
        }
    }

    /**
     * Lets the chain continue only when the unpredictable number already in the processing data
     * has exactly expectedLength bytes.
     */
    final class UnpredictableNumberLengthStep implements PaymentHandler {
        private final int expectedLength;

        public UnpredictableNumberLengthStep() {
            expectedLength = 4;
        }

        @Override
        public final void execute(Chain node, Object o) {
            PaymentHandler.DefaultImpls.execute(this, node, (StepContext) o);
        }

        @Override
        public final void run(StepContext stepContext) {
            ProcessingData data = stepContext.processingData();
            // A 4-byte number proceeds, while an 8-byte or empty one dispatches a default outcome
            // and stops the chain.
            if (expectedLength == data.getUnpredictableNumber().length) {
                stepContext.proceed();
                return;
            }
            OutcomeDispatcher.DefaultImpls.dispatch$default(stepContext, 0, null, false, 7);
        }
    }

    /**
     * Wraps the caller's listener. UI, logging, storage and CA key calls pass straight to the
     * delegate, and onOutcome either starts a follow-up chain or forwards the outcome.
     */
    final class OutcomeListener implements TransactionListener {
        private static final byte[] encodedNames = {};
        private static final int encodedSeed;
        private final TransactionListener delegate;

        static {
            encodedSeed = 72;
        }

        public OutcomeListener(TransactionListener listener) {
            delegate = listener;
        }

        @Override
        public final void onOutcome(TransactionContext context, TransactionOutcome outcome) {
            try {
                OutcomeType type = outcome.getType();
                // switchMap turns the outcome type's index into case numbers 1 to 3, and any other
                // value goes to the default branch.
                int[] switchMap = com.s.outcome.OutcomeWhenMappings.$SwitchMap$com$discover$mpos$sdk$transaction$outcome$OutcomeType;
                int typeIndex;
                try {
                    byte zero = (byte) 0;
                    byte key = (byte) zero;
                    Object[] nameHolder = new Object[1];
                    // The method name is built by decode from encodedNames and then called on the
                    // outcome type by reflection, and its Integer result indexes switchMap.
                    decode(zero, key, (byte) key, nameHolder);
                    typeIndex = (Integer) OutcomeType.class.getMethod((String) nameHolder[0], null).invoke(type, null);
                } catch (Throwable e) {
                    // Reflection wraps exceptions thrown by the called method, so the cause is
                    // rethrown to surface the original error.
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                switch (switchMap[typeIndex]) {
                    case 1:
                        {
                            // Clears the context, entry point data and card data, and keeps the
                            // outcome's params as restart parameters, before starting a chain
                            // without pre-processing or protocol activation.
                            context.reset();
                            ProcessingData data = context.processingData();
                            data.restarted = true;
                            data.entryPointData.clear();
                            data.clearCardData();
                            context.processingData().restartParameters = outcome.getParams();
                            DefaultEntryPoint entryPoint = DefaultEntryPoint.this;
                            // The new chain gets a fresh OutcomeListener, so a later restart
                            // outcome is handled again. The return means this outcome is never
                            // forwarded to the caller.
                            context.start(new StepChain().then(entryPoint.new SourceReadStep())
                                    .then(new CombinationHandler())
                                    .then(new CandidateListStep())
                                    .then(new FinalSelectionStep())
                                    .then(entryPoint.new KernelActivationStep()),
                                    entryPoint.new OutcomeListener(context.listener()));
                            return;
                        }
                    case 2:
                        {
                            // Card data is cleared and onDataReady runs a new chain, so this
                            // outcome is not forwarded either.
                            context.processingData().clearCardData();
                            DefaultEntryPoint.this.onDataReady(context);
                            return;
                        }
                    case 3:
                        {
                            outcome.getParams().getStart();
                            break;
                        }
                    default:
                        break;
                }
                // Only outcomes that reach this line are passed on, and they go to the context's
                // listener.
                context.listener().onOutcome(context, outcome);
            } catch (Throwable thrown) {
                // sneakyThrow lets any Throwable, including checked ones, leave onOutcome
                // unchanged without being declared.
                throw sneakyThrow(thrown);
            }
        }

        @Override
        public final void onUiRequest(TransactionContext context, UiRequest request) {
            delegate.onUiRequest(context, request);
        }

        @Override
        public final void onExtendedLoggingData(ExtendedLoggingDataRequest request,
                Function1<? super ExtendedLoggingDataResponse, Unit> callback) {
            delegate.onExtendedLoggingData(request, callback);
        }

        @Override
        public final void onDataStorage(DataStorageRequest request, Function1<? super DataStorageResponse, Unit> callback) {
            delegate.onDataStorage(request, callback);
        }

        @Override
        public final TerminalCAPublicKey getCaPublicKey(TransactionContext context, String first, String second) {
            return delegate.getCaPublicKey(context, first, second);
        }

        // builds a method name from the encoded table
        private static void decode(byte lengthKey, byte offsetKey, int startKey, Object[] result) {
            // The first output byte comes from start, and each later byte is the previous one less
            // the next table byte and one, until length bytes are filled.
            int start = startKey * 2 + 111;
            int length = 7 - lengthKey * 4;
            byte[] source = encodedNames;
            int current = offsetKey * 4 + 4;
            byte[] decoded = new byte[length];
            int last = length - 1;
            decoding: {
                int step;
                int position;
                int cursor;
                if (source == null) {
                    step = start;
                    position = 0;
                    cursor = current;
                } else {
                    position = 0;
                    decoded[position] = (byte) start;
                    if (position == last) {
                        break decoding;
                    }
                    step = source[current];
                    position++;
                    cursor = current;
                    current = start;
                }
                while (true) {
                    cursor++;
                    current = current + -step - 1;
                    decoded[position] = (byte) current;
                    if (position == last) {
                        break;
                    }
                    step = source[cursor];
                    position++;
                }
            }
            result[0] = new String(decoded, 0);
        }

        /**
         * The unchecked cast to T hides the checked type from the compiler. The method never
         * returns normally, and the RuntimeException return type lets callers write throw before
         * the call.
         */
        private <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
