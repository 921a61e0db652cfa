/*
 * Exposes a list of Tlv elements as RecordData. The list is kept by reference and printed through
 * its own toString, and clear() calls clear on each element in turn.
 */
package com.gardatia.gpo;

import com.talrolio.mpos.sdk.core.emv.tlv.Tlv;
import com.s.readrecord.RecordData;

import java.util.List;

public final class TlvList implements RecordData {

    public final List<Tlv> tlvs;

    public TlvList(List<Tlv> tlvs) {
        this.tlvs = tlvs;
    }

    @Override
    public List<Tlv> getTlvs() {
        return tlvs;
    }

    @Override
    public String toString() {
        return tlvs.toString();
    }

    @Override
    public void clear() {
        for (Tlv tlv : tlvs) {
            tlv.clear();
        }
    }
}
