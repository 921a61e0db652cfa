package com.talrolio.mpos.sdk.card.connectors;

import com.talrolio.mpos.sdk.card.apdu.base.ApduRequest;
import com.talrolio.mpos.sdk.card.apdu.base.ApduResponse;

/**
 * The way to a card: sends a command and gives the card's answer bytes (status word included) as
 * content, or null when the card gave none. The host hands connectors in (CardReaderContext).
 */
public interface CardConnector {
    ApduResponse<byte[], ?> execute(ApduRequest<?> request);
}
