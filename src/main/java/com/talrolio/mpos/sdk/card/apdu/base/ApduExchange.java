/*
 * Runs one card command and turns its raw byte reply into a typed response. A subclass supplies
 * the empty response through createResponse; execute sends the stored request through the given
 * connector, and the validator decides whether the raw bytes are parsed as content or as an error.
 */
package com.talrolio.mpos.sdk.card.apdu.base;

import com.talrolio.mpos.sdk.card.apdu.error.ApduError;
import com.talrolio.mpos.sdk.card.connectors.CardConnector;
import com.support.data.ResponseValidator;
import com.gardatia.parser.ResponseParser;

public abstract class ApduExchange<Data, Response extends ApduResponse<Content, Error>, Content, Error extends ApduError>
    implements ApduOperation {

    private final ApduRequest<Data> request;
    private final ResponseParser<Content, Error> parser;
    private final ResponseValidator<byte[]> validator;

    public ApduExchange(ApduRequest<Data> request, ResponseParser<Content, Error> parser, ResponseValidator<byte[]> validator) {
        this.request = request;
        this.parser = parser;
        this.validator = validator;
    }

    @Override
    public final Object execute(CardConnector connector) {
        Response response = (Response) createResponse();
        ApduResponse<byte[], ?> rawResponse = connector.execute(request);
        if (rawResponse != null) {
            if (validator.isValid(rawResponse.getContent())) {
                response.setContent(parser.parseContent(rawResponse.getContent()));
            } else {
                response.setError(parser.parseError(rawResponse.getContent()));
            }
        } else {
            // A null reply from the connector is still turned into an error by parsing null, so a
            // response object is returned on this path too.
            response.setError(parser.parseError(null));
        }
        return response;
    }
}
