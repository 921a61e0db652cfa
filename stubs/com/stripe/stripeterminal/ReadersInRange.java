// Stand-in for the M2 card readers near this device (see Terminal.java): the start's page stand-in
// switches them on, and Terminal's Bluetooth discovery reports them.
package com.stripe.stripeterminal;

import com.stripe.stripeterminal.external.models.Reader;

import java.util.ArrayList;
import java.util.List;
import java.util.LinkedHashMap;
import java.util.Map;

public final class ReadersInRange {
    private static final Map<String, Reader> M2_READERS = new LinkedHashMap<>();

    private ReadersInRange() {}

    public static void switchOnM2(String serialNumber, String label) {
        synchronized (M2_READERS) {
            M2_READERS.put(serialNumber, new Reader(label, serialNumber));
        }
        if (Terminal.isInitialized()) Terminal.getInstance().readersInRangeChanged();
    }

    static List<Reader> m2Readers() {
        synchronized (M2_READERS) {
            return new ArrayList<>(M2_READERS.values());
        }
    }
}
