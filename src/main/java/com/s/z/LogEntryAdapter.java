/*
 * Decodes issuer discretionary data into an FciIssuerDataSelect. It locates the log entry and form
 * factor identifier TLVs, then parses the bytes that follow the chosen one as further issuer TLVs.
 * Two static fields, shared by all callers, also hold a call-counted cache of elapsed realtime.
 */
package com.s.z;

import android.os.SystemClock;

import com.talrolio.mpos.sdk.core.emv.tlv.Tlv;
import com.gardatia.apdu.FciIssuerDataSelect;
import com.gardatia.parser.TemplateParser;
import com.gardatia.tlv.TlvParser;

import java.util.List;

import kotlin.collections.ArraysKt;

public final class LogEntryAdapter extends TemplateParser {
    public static int cachedRealtime;
    public static int realtimeCalls;

    @Override
    public final Object parseContent(byte[] data) {
        
        Tlv logEntryTlv = findTlv(TlvParser.parseTags(data, com.talrolio.mpos.sdk.core.emv.tlv.EmvTag.LOG_ENTRY.getHexTag()), com.talrolio.mpos.sdk.core.emv.tlv.EmvTag.LOG_ENTRY.getHexTag());
        Tlv formFactorIdentTlv = findTlv(TlvParser.parseTags(data, com.talrolio.mpos.sdk.core.emv.tlv.EmvTag.FORM_FACTOR_IDENTIFIER.getHexTag()), 
                com.talrolio.mpos.sdk.core.emv.tlv.EmvTag.FORM_FACTOR_IDENTIFIER.getHexTag());
        // The form factor identifier is used when it is non-empty; otherwise the log entry
        // position is used. If both are empty, findOffset yields 0 and the whole input is parsed
        // again as issuer TLVs.
        int offset = formFactorIdentTlv.getLength() == 0 ? findOffset(logEntryTlv) : findOffset(formFactorIdentTlv);
        // An offset equal to data.length gives an empty array. An offset beyond data.length makes
        // copyOfRange throw.
        byte[] issuerData = ArraysKt.copyOfRange(data, offset, data.length);
        List<Tlv> issuerTlvs = TlvParser.parseTags(issuerData);
        return new FciIssuerDataSelect(logEntryTlv, formFactorIdentTlv, issuerTlvs);
    }

    // Position after the given TLV, or 0 when it is empty.
    private static int findOffset(Tlv tlv) {
        int offset;
        switch (tlv.getLength()) {
            case 0:
                offset = tlv.getLength();
                break;
            default:
                offset = tlv.getLastByteIndex();
                break;
        }
        return offset;
    }

    // Refreshes the cached elapsed realtime once every 6331267 calls.
    public static int sampleRealtime() {
        // The count is read before it is incremented, so the first call (count 0) refreshes the
        // cache. A later call refreshes only when the old count is again a multiple of the period;
        // every other call returns the cached value.
        int remainder = realtimeCalls % 6331267;
        realtimeCalls++;
        if (remainder != 0) {
            return cachedRealtime;
        }
        // The cast to int keeps only the low 32 bits of the millisecond value.
        cachedRealtime = (int) SystemClock.elapsedRealtime();
        return cachedRealtime;
    }
}
