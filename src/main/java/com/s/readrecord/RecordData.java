/*
 * Content of a read record as a list of TLVs, which can be wiped through Clearable.
 */
package com.s.readrecord;

import com.talrolio.mpos.sdk.core.emv.tlv.Tlv;
import com.gardatia.common.Clearable;

import java.util.List;

public interface RecordData extends Clearable {
    List<Tlv> getTlvs();
}
