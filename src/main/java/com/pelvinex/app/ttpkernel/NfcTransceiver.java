package com.pelvinex.app.ttpkernel;

import java.io.IOException;

/** The card in the NFC field, as the caller of performTransaction reaches it (an IsoDep tag, say). */
public interface NfcTransceiver {

    boolean isCardPresent();

    /** The card's response to the command, status word last. */
    byte[] transceive(byte[] command) throws IOException;
}
