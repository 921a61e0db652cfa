/*
 * Holds one command's header bytes and optional data, and serializes them for a card connector.
 */
package com.talrolio.mpos.sdk.card.apdu.base;

import com.support.data.ByteSerializable;

import java.io.ByteArrayOutputStream;

/** A command APDU: class, instruction, parameters and its data, sent with Le 00. */
public class ApduRequest<Data> implements ByteSerializable {

    private final int cla;
    private final int ins;
    private final int p1;
    private final int p2;
    private final RequestData<Data> data;

    public ApduRequest(int cla, int ins, int p1, int p2, RequestData<Data> data) {
        this.cla = cla;
        this.ins = ins;
        this.p1 = p1;
        this.p2 = p2;
        this.data = data;
    }

    @Override
    public byte[] toByteArray() {
        // Writes CLA, INS, P1 and P2. When data is present, it then writes Lc as the data length
        // followed by the data. It always ends with Le 00. ByteArrayOutputStream.write(int) keeps
        // only the low eight bits of each value. For example, header 00 A4 04 00 with 7 data bytes
        // gives 4 + 1 + 7 + 1 = 13 bytes.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(cla);
        out.write(ins);
        out.write(p1);
        out.write(p2);
        if (data != null) {
            byte[] bytes = data.toByteArray();
            out.write(bytes.length);
            out.write(bytes, 0, bytes.length);
        }
        out.write(0);
        return out.toByteArray();
    }
}
