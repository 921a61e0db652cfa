/*
 * A card operation that runs through a connector and builds its own result object.
 */
package com.talrolio.mpos.sdk.card.apdu.base;

import com.talrolio.mpos.sdk.card.connectors.CardConnector;

public interface ApduOperation<Response> {

    Response execute(CardConnector connector);

    Response createResponse();
}
