package com.pelvinex.app.ttpkernel;

import java.util.Arrays;
import java.util.HashMap;

/** The last transaction's result: its final outcome, its data (values by hex tag), and the last command sent to the card with the card's status word. */
public class ContactlessResult {

    private static ContactlessResult instance;

    private HashMap<String, byte[]> data = new HashMap<>();
    private TtpOutcome finalOutcome;
    private byte[] lastCommand;
    private byte[] lastSW;

    public static synchronized ContactlessResult getInstance() {
        if (instance == null) {
            instance = new ContactlessResult();
        }
        return instance;
    }

    public void clear() {
        data = new HashMap<>();
        finalOutcome = null;
        lastCommand = null;
        lastSW = null;
    }

    public HashMap<String, byte[]> getData() {
        return data;
    }

    public void setData(HashMap<String, byte[]> data) {
        this.data = data;
    }

    public TtpOutcome getFinalOutcome() {
        return finalOutcome;
    }

    public void setFinalOutcome(TtpOutcome finalOutcome) {
        this.finalOutcome = finalOutcome;
    }

    public void setLastCommand(byte[] command) {
        this.lastCommand = command;
    }

    /** Keeps the status word: the response's last two bytes. */
    public void setLastSW(byte[] response) {
        this.lastSW = response == null || response.length < 2 ? null : Arrays.copyOfRange(response, response.length - 2, response.length);
    }
}
