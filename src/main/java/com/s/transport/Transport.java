package com.s.transport;

import java.io.IOException;

/** The channel to the card: sends a C-APDU and gives the R-APDU. */
public interface Transport {
    byte[] transceive(byte[] command) throws IOException;
}
