/*
 * Drives DefaultEntryPoint through its phases against a ContactlessCard that answers from a map of
 * select names to fixed responses. One Visa kernel is registered, and a host listener records
 * outcome types, UI requests, logging and storage requests and CA key lookups into heard. Each
 * test builds a fresh context for a purchase of the given amount, with a reader config allowing
 * one Visa combination. Reaching the kernel sets processed, ending the transaction sets ended, and
 * card.received shows how many commands each phase sent. Later tests cover the combination mapper
 * and handler, the end handler, and building offline data authentication inputs.
 */
package com.s.entrypoint;

import com.s.bytes.ByteArray;
import com.s.ch.OdaDataFactory;
import com.s.ch.OfflineDataAuthenticationData;
import com.s.combination.CombinationDataMapper;
import com.s.combination.CombinationHandler;
import com.s.completion.EndTransactionHandler;
import com.s.eb.OdaRequest;
import com.s.pipeline.StepChain;
import com.s.transaction.TransactionContext;
import com.s.transaction.TransactionListener;
import com.sdk.combination.CombinationSelection;
import com.support.config.ReaderConfig;
import com.talrolio.mpos.sdk.card.connectors.ContactlessCard;
import com.talrolio.mpos.sdk.cardreader.config.CombinationConfiguration;
import com.talrolio.mpos.sdk.cardreader.config.EntryPointConfigurationData;
import com.talrolio.mpos.sdk.cardreader.config.TransactionTypeConfiguration;
import com.talrolio.mpos.sdk.cardreader.entrypoint.model.Kernel;
import com.talrolio.mpos.sdk.cardreader.entrypoint.model.EntryPointCandidate;
import com.talrolio.mpos.sdk.core.emv.tlv.Tlv;
import com.talrolio.mpos.sdk.data.external.TerminalCAPublicKey;
import com.talrolio.mpos.sdk.data.external.initiateapplicationprocessingconnect.ExtendedLoggingDataRequest;
import com.talrolio.mpos.sdk.data.external.initiateapplicationprocessingconnect.ExtendedLoggingDataResponse;
import com.talrolio.mpos.sdk.data.external.readdatarecord.DataStorageRequest;
import com.talrolio.mpos.sdk.data.external.readdatarecord.DataStorageResponse;
import com.talrolio.mpos.sdk.transaction.TransactionData;
import com.talrolio.mpos.sdk.transaction.TransactionType;
import com.talrolio.mpos.sdk.transaction.outcome.OutcomeType;
import com.talrolio.mpos.sdk.transaction.outcome.TransactionOutcome;
import com.talrolio.mpos.sdk.transaction.outcome.UiRequest;
import com.talrolio.mpos.sdk.transaction.processing.ProcessingData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Currency;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

/** Under Robolectric: candidate building reaches KernelChecker, which reads Android's view settings. */
@RunWith(RobolectricTestRunner.class)
public class EntryPointTest {
    private static final String PPSE = "325041592E5359532E4444463031";
    private static final String VISA_PPSE = "6F23840E325041592E5359532E4444463031A511BF0C0E610C4F07A0000000031010870101";
    /**
     * Not final because a test may replace it before calling context, which reads the field when
     * building the TransactionContext.
     */
    private ContactlessCard card = card(VISA_PPSE);
    private final List<Object> heard = new ArrayList<>();
    /**
     * The single key that every getCaPublicKey call returns, so tests can compare it by identity.
     */
    private final TerminalCAPublicKey caKey = new TerminalCAPublicKey("C0FFEE", "03");
    private final TransactionListener host = new TransactionListener() {
        public void onOutcome(TransactionContext context, TransactionOutcome outcome) {
            heard.add(outcome.getType());
        }

        public void onUiRequest(TransactionContext context, UiRequest request) {
            heard.add(request);
        }

        public void onExtendedLoggingData(ExtendedLoggingDataRequest request,
                Function1<? super ExtendedLoggingDataResponse, Unit> callback) {
            heard.add(request);
            // Answers at once with an empty response, so the caller's callback runs before this
            // method returns.
            callback.invoke(new ExtendedLoggingDataResponse());
        }

        public void onDataStorage(DataStorageRequest request, Function1<? super DataStorageResponse, Unit> callback) {
            heard.add(request);
            callback.invoke(new DataStorageResponse());
        }

        public TerminalCAPublicKey getCaPublicKey(TransactionContext context, String rid, String index) {
            heard.add(rid + "/" + index);
            return caKey;
        }
    };
    private final DefaultEntryPoint entryPoint = new DefaultEntryPoint();
    private TransactionContext processed;
    private boolean ended;

    {
        // Registers the Visa kernel for RID A000000003. Its runner only stores the context, so
        // reaching the kernel shows up in processed.
        entryPoint.registerKernel(new Kernel("A000000003", "Visa"), context -> processed = context);
    }

    private TransactionContext context(String amount) {
        CombinationConfiguration visa = new CombinationConfiguration("A0000000031010", "03",
                new EntryPointConfigurationData(null, false, null, null, null, null, null, null, null),
                false, false, false, false, null);
        TransactionData transaction = new TransactionData(TransactionType.PURCHASE, Currency.getInstance("EUR"),
                ByteArray.fromHex(amount), null, LocalDate.of(2026, 1, 2));
        return new TransactionContext(transaction,
                new ReaderConfig(List.of(new TransactionTypeConfiguration(TransactionType.PURCHASE, List.of(visa)))),
                card, host, () -> ended = true);
    }

    /**
     * The map is keyed by hex select names: the PPSE name returns the given directory response and
     * the Visa AID returns its FCI. No other selection has an entry.
     */
    private static ContactlessCard card(String ppse) {
        return new ContactlessCard(Map.of(PPSE, ByteArray.fromHex(ppse),
                "A0000000031010", ByteArray.fromHex("6F118407A0000000031010A506500456495341")));
    }

    private static EntryPointCandidate candidate(String adfName) {
        // A minimal candidate that uses adfName for its first two fields, has a bare 9F29 Tlv, and
        // has every flag false.
        return new EntryPointCandidate(adfName, adfName, null, null, false, new Tlv("9F29"), false, false, false,
                false, List.of());
    }

    @Test
    public void startRunsThePhasesUntilTheKernelCheck() {
        TransactionContext context = context("000000001000");
        // The card's Visa entry passes the ADF name, AID and kernel ID steps; KernelChecker's
        // constant rests on a hidden string.
        assertThrows(NullPointerException.class, () -> entryPoint.start(context));
        // Before the exception, start had already made a four-byte unpredictable number, asked the
        // host to present the card, and sent one command to the card.
        assertEquals(4, context.processingData().getUnpredictableNumber().length);
        assertEquals(List.of(UiRequest.PRESENT_CARD), heard);
        assertEquals(1, card.received.size());

        heard.clear();
        // resume marks the processing data as restarted and sends a second command with no new UI
        // request. It then throws at the same point.
        assertThrows(NullPointerException.class, () -> entryPoint.resume(context));
        assertTrue(context.processingData().restarted);
        assertEquals(List.of(), heard);
        assertEquals(2, card.received.size());
    }

    @Test
    public void kernelOfTheSelectedCandidateGetsTheContext() {
        TransactionContext context = context("000000001000");
        // The candidates are set directly, so onDataReady works from them without reading the card
        // directory. Afterwards the card has received two commands, the select response holds the
        // Visa DF name, and the Visa kernel has the context.
        context.processingData().entryPointData.candidates = List.of(candidate("A0000000041010"), candidate("A0000000031010"));
        entryPoint.onDataReady(context);
        assertSame(context, processed);
        assertEquals(4, context.processingData().getUnpredictableNumber().length);
        assertEquals(2, card.received.size());
        assertEquals("A0000000031010",
                ByteArray.fromBytes(context.processingData().selectResponse.getFciTemplate().getDfName().getContent()).toHex());

        // Clearing processed shows that startDirect alone reaches the kernel again for the
        // candidate already chosen.
        processed = null;
        entryPoint.startDirect(context);
        assertSame(context, processed);
    }

    @Test
    public void startDirectEndsWithoutUnpredictableNumberKernelOrAllowedCombination() {
        TransactionContext context = context("000000001000");
        // Three runs that each end with END_APPLICATION and never reach the kernel. The first has
        // no unpredictable number yet, the second has a selected AID with no registered kernel,
        // and the third has a zero amount.
        context.processingData().entryPointData.selected = candidate("A0000000031010");
        entryPoint.startDirect(context);
        context.processingData().unpredictableNumber = new byte[4];
        context.processingData().entryPointData.selected = candidate("A0000000041010");
        entryPoint.startDirect(context);
        TransactionContext zeroAmount = context("000000000000");
        zeroAmount.processingData().unpredictableNumber = new byte[4];
        entryPoint.startDirect(zeroAmount);
        assertNull(processed);
        assertEquals(List.of(OutcomeType.END_APPLICATION, OutcomeType.END_APPLICATION, OutcomeType.END_APPLICATION), heard);
    }

    @Test
    public void outcomeListenerHandsRequestsToTheHost() {
        // OutcomeListener is an inner class, so it is created on the entryPoint instance.
        DefaultEntryPoint.OutcomeListener listener = entryPoint.new OutcomeListener(host);
        TransactionContext context = context("000000001000");
        List<Object> answers = new ArrayList<>();
        listener.onUiRequest(context, UiRequest.PRESENT_CARD);
        ExtendedLoggingDataRequest logging = new ExtendedLoggingDataRequest();
        listener.onExtendedLoggingData(logging, answer -> {
            answers.add(answer);
            return Unit.INSTANCE;
        });
        DataStorageRequest storage = new DataStorageRequest();
        listener.onDataStorage(storage, answer -> {
            answers.add(answer);
            return Unit.INSTANCE;
        });
        assertSame(caKey, listener.getCaPublicKey(context, "A000000003", "92"));
        // Each request reaches host in call order, and both callbacks receive host's answers.
        assertEquals(List.of(UiRequest.PRESENT_CARD, logging, storage, "A000000003/92"), heard);
        assertEquals(2, answers.size());
    }

    @Test
    public void combinationSelectionMapsThePairsAndGoesOn() {
        // The card is replaced before context is built, so this test's context uses a directory
        // listing A0000000041010 instead of the Visa AID.
        card = card(VISA_PPSE.replace("A0000000031010", "A0000000041010"));
        TransactionContext context = context("000000001000");
        CombinationSelection selection = (CombinationSelection) new CombinationDataMapper().map(context);
        // The mapper's selection carries the same combinations that the processing data holds.
        assertEquals(context.processingData().combinations, selection.getCombinations());

        List<Object> after = new ArrayList<>();
        context.processingData().entryPointData.candidates = List.of(candidate("A0000000031010"));
        // The handler proceeds with the context as payload, and the lambda step records it.
        context.run(new StepChain<>().then(new CombinationHandler()).then((chain, payload) -> after.add(payload)));
        assertEquals(List.of(context), after);
        // The handler sends one command and leaves the candidate list empty.
        assertEquals(1, card.received.size());
        assertEquals(List.of(), context.processingData().entryPointData.candidates);
    }

    @Test
    public void endTransactionHandlerEndsTheTransaction() {
        TransactionContext context = context("000000001000");
        context.run(new StepChain<>().then(new EndTransactionHandler()));
        // EndTransactionHandler ends the transaction through the context, which runs the callback
        // that sets ended.
        assertTrue(ended);
    }

    @Test
    public void odaDataCollectsCardDataAndBuildsTheThreeStageInputs() {
        TransactionContext context = context("000000001000");
        ProcessingData data = context.processingData();
        data.entryPointData.selected = candidate("A0000000031010");
        // The card data the factory reads: 8F CA key index, 90 issuer certificate, 9F32 issuer
        // exponent, 92 issuer remainder, 9F46 ICC certificate, 9F47 ICC exponent, 5A PAN and 9F4B
        // signed dynamic data.
        String[][] tlvs = {{"8F", "92"}, {"90", "AA"}, {"9F32", "03"}, {"92", "BB"}, {"9F46", "CC"}, {"9F47", "01"},
                {"5A", "4761739001010010"}, {"9F4B", "DD"}};
        for (String[] tlv : tlvs) {
            data.tlvList.add(new Tlv(tlv[0], tlv[1]));
        }
        OfflineDataAuthenticationData oda = new OdaDataFactory().buildOdaData(new OdaRequest(context));
        // The RID is the first five bytes of the selected ADF name and the index comes from 8F, so
        // the host is asked for A000000003/92.
        assertEquals(List.of("A000000003/92"), heard);
        assertEquals("A000000003", oda.getRid());
        assertSame(caKey, oda.getCaPublicKey());
        assertArrayEquals(new byte[]{(byte) 0xBB}, oda.getIssuerPKRemainder().getContent());

        // The first stage takes its key bytes from the host's CA key, its exponent from 9F32, the
        // issuer certificate, and the PAN from 5A. Its validator uses format 2.
        var caStage = oda.getCaKeyData().getValue().getConfig();
        assertArrayEquals(ByteArray.fromHex("C0FFEE"), caStage.getKey());
        assertArrayEquals(new byte[]{3}, caStage.getExponentUsedInDataRecovering().getContent());
        assertSame(oda.getIssuerPKCertificate(), caStage.getCertificate());
        assertArrayEquals(ByteArray.fromHex("4761739001010010"), caStage.getPanTrack2());
        assertEquals(2, caStage.getValidator().getFormat());

        // setKey comes before reading the issuer stage, which is built from that key. The stage
        // uses the ICC certificate, a 9F48 remainder and format 4.
        oda.setKey(new byte[]{7});
        var issuerStage = oda.getIssuerKeyData().getValue().getConfig();
        assertSame(oda.getIccPKCertificate(), issuerStage.getCertificate());
        assertEquals("9F48", issuerStage.getRemainder().getTag());
        assertEquals(4, issuerStage.getValidator().getFormat());

        // The data set here comes back as the terminal dynamic data hash, alongside the 9F4B
        // signed data and format 5.
        oda.setDataToAuthenticate(new byte[]{9});
        var iccStage = oda.getIccData().getValue();
        assertArrayEquals(new byte[]{(byte) 0xDD}, iccStage.getSignedDynamicApplicationData().getContent());
        assertEquals(5, iccStage.getValidator().getFormat());
        assertArrayEquals(new byte[]{9}, iccStage.getTerminalDynamicDataHash());
    }
}
