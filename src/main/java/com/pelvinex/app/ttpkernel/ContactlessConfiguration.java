package com.pelvinex.app.ttpkernel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** The terminal's data (values by hex tag) and the certification authorities' public keys that the transactions run with. */
public class ContactlessConfiguration {

    private static ContactlessConfiguration instance;

    private final HashMap<String, byte[]> terminalData = new HashMap<>();
    private final List<Object> caKeys = new ArrayList<>();

    public static synchronized ContactlessConfiguration getInstance() {
        if (instance == null) {
            instance = new ContactlessConfiguration();
        }
        return instance;
    }

    public HashMap<String, byte[]> getTerminalData() {
        return terminalData;
    }

    public List<Object> getCAKeys() {
        return caKeys;
    }
}
