package com.talrolio.mpos.sdk.transaction.processing;

import com.gardatia.selectresponse.SelectResponseContent;
import com.s.bytes.ByteArray;
import com.sdk.kernel.OutcomeData;
import com.support.config.ReaderConfig;
import com.talrolio.mpos.sdk.cardreader.config.CombinationConfiguration;
import com.talrolio.mpos.sdk.cardreader.config.TerminalTransactionQualifiers;
import com.talrolio.mpos.sdk.cardreader.entrypoint.model.EntryPointData;
import com.talrolio.mpos.sdk.core.emv.tlv.EmvTag;
import com.talrolio.mpos.sdk.core.emv.tlv.Tlv;
import com.talrolio.mpos.sdk.transaction.TransactionData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Pair;

/**
 * A transaction's processing state: the transaction asked for, its combinations (each with its
 * processing parameters) and the TLVs gathered so far.
 */
public class ProcessingData {

    public final TransactionData transactionData;
    public List<Pair<CombinationConfiguration, ProcessingParameters>> combinations = new ArrayList<>();
    public final List<Tlv> tlvList = new ArrayList<>();
    /** The reader's configuration, the TTQ (9F66) of the selected combination and the card's SELECT answer, once known. */
    public ReaderConfig readerConfig;
    public TerminalTransactionQualifiers terminalTransactionQualifiers;
    public SelectResponseContent selectResponse;
    /** The entry point's restart flag: set when it starts again after an outcome. */
    public boolean restarted;
    /** The unpredictable number (9F37) that the entry point reads as it starts. */
    public byte[] unpredictableNumber;
    /** The entry point's candidates and the one being selected. */
    public final EntryPointData entryPointData = new EntryPointData(Collections.emptyList());
    /** The parameters of the outcome that made the entry point start again. */
    public OutcomeData.Parameters restartParameters;
    /** What offline data authentication reads besides the card's TLVs; the kernel that runs it sets them. */
    public CardSession cardSession;
    public Object deployment;

    public ProcessingData(TransactionData transactionData, List<CombinationConfiguration> configurations) {
        this.transactionData = transactionData;
        for (CombinationConfiguration configuration : configurations) {
            combinations.add(new Pair<>(configuration, new ProcessingParameters()));
        }
    }

    /** The gathered TLV of the hex tag, or null. */
    public Tlv getTlv(String tag) {
        for (Tlv tlv : tlvList) {
            if (tlv.getTag().equals(tag)) {
                return tlv;
            }
        }
        return null;
    }

    /** The unpredictable number; no bytes before it is read. */
    public byte[] getUnpredictableNumber() {
        return unpredictableNumber == null ? new byte[0] : unpredictableNumber;
    }

    /** Forgets the card's data, for the entry point to go on with another kernel run. */
    public void clearCardData() {
        tlvList.clear();
    }

    public MandatoryData getMandatoryData() {
        return new MandatoryData();
    }

    /** The DDOL (9F49), or null. */
    public Tlv getDdolData() {
        return getTlv(EmvTag.DYNAMIC_DATA_AUTHENTICATION_DATA_OBJECT_LIST_DDOL.getHexTag());
    }

    /** The PDOL (9F38); no bytes without one. */
    public ByteArray getPdol() {
        return ByteArray.fromBytes(content(EmvTag.PROCESSING_OPTIONS_DATA_OBJECT_LIST_PDOL));
    }

    private byte[] content(EmvTag tag) {
        Tlv tlv = getTlv(tag.getHexTag());
        return tlv == null || tlv.getContent() == null ? new byte[0] : tlv.getContent();
    }

    /** The card data that a kernel must have. */
    public final class MandatoryData {
        /** The PAN (5A); no bytes without one. */
        public byte[] panBytes() {
            return content(EmvTag.APPLICATION_PRIMARY_ACCOUNT_NUMBER);
        }
    }

    /** A kernel's run over the card: its outcome holds the records read for offline data authentication. */
    public static final class CardSession {
        private final Outcome outcome = new Outcome();

        public Outcome getOutcome() {
            return outcome;
        }
    }

    public static final class Outcome {
        public final List<byte[]> records = new ArrayList<>();
    }
}
