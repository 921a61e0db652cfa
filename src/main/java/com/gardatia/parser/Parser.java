package com.gardatia.parser;

import com.gardatia.apdu.FciTemplate;
import com.gardatia.common.Clearable;

/** Parses the value of an FCI template (6F) into its DF name and proprietary template. */
public interface Parser<T extends Clearable> {
    FciTemplate<T> parse(byte[] data);
}
