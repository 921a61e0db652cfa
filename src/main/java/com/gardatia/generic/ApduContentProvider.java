/*
 * Wraps a raw response body in an ApduContent and an error body in an ApduError, passing each byte
 * array on without inspecting it.
 */
package com.gardatia.generic;

import com.talrolio.mpos.sdk.card.apdu.error.ApduError;
import com.gardatia.content.ApduContent;
import com.gardatia.parser.ResponseParser;

public final class ApduContentProvider implements ResponseParser {
    @Override
    public final Object parseContent(byte[] data) {
        return new ApduContent(data);
    }

    @Override
    public final ApduError parseError(byte[] errorData) {
        return new ApduError(errorData);
    }
}
