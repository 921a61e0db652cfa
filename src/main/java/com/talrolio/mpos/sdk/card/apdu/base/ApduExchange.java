package com.talrolio.mpos.sdk.card.apdu.base;

import com.talrolio.mpos.sdk.card.apdu.error.ApduError;
import com.talrolio.mpos.sdk.card.connectors.CardConnector;
import com.support.data.ResponseValidator;
import com.gardatia.parser.ResponseParser;

public abstract class ApduExchange<Data, Response extends ApduResponse<Content, Error>, Content, Error extends ApduError>
    implements ApduOperation {

    private final ApduRequest<Data> request;
    private final ResponseParser<Content, Error> connect;
    private final ResponseValidator<byte[]> dataMapper;

    public ApduExchange(ApduRequest<Data> request, ResponseParser<Content, Error> connect, ResponseValidator<byte[]> dataMapper) {
        this.request = request;
        this.connect = connect;
        this.dataMapper = dataMapper;
    }

    /**
     * Returns a response in every case. It holds parsed content, or an error when the connector
     * returns nothing or the validator rejects the bytes.
     */
    @Override
    public final Object execute(CardConnector connector) {
        // argument arrays that are built but not used further
        Object[] requestArgs = {request};
        // The response is created before the exchange so that the null-result path still has an
        // object to carry the error.
        Response response = (Response) createResponse();
        ApduResponse<byte[], ?> rawResponse = connector.execute(request);
        if (rawResponse != null) {
            if (dataMapper.isValid(rawResponse.getContent())) {
                response.setContent(connect.parseContent(rawResponse.getContent()));
            } else {
                response.setError(connect.parseError(rawResponse.getContent()));
            }
        } else {
            // A null result is passed to parseError as null, so that parser must accept a null
            // input.
            response.setError(connect.parseError(null));
        }
        Object[] resultArgs = {response.isSuccessful(), response};
        return response;
    }
}
