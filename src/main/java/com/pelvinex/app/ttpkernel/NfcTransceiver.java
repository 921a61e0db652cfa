package com.pelvinex.app.ttpkernel;

import com.s.transport.Transport;

/**
 * The card in the NFC field, as the caller of performTransaction reaches it (an IsoDep tag, say):
 * the kernel's card channel, which gives the card's response to a command, status word last.
 */
public interface NfcTransceiver extends Transport {

    boolean isCardPresent();
}
