package com.s.command;

import com.s.emv.PaymentData;
import com.s.parser.Parser;
import com.s.parser.RelayResistanceParser;

import java.io.ByteArrayOutputStream;

/** A card command: its header, and the parser of its response. */
public enum CommandType {
    /** EXCHANGE RELAY RESISTANCE DATA. */
    RELAY_RESISTANCE(0x80, 0xEA);

    private final int cla;
    private final int ins;

    CommandType(int cla, int ins) {
        this.cla = cla;
        this.ins = ins;
    }

    /** The C-APDU: header, Lc, the data's values in order, and Le 00. */
    public byte[] encode(PaymentData data) {
        ByteArrayOutputStream values = new ByteArrayOutputStream();
        for (Integer tag : data.getTags()) {
            values.writeBytes(data.getCallback(tag).getValue().getBytes());
        }
        ByteArrayOutputStream apdu = new ByteArrayOutputStream();
        apdu.writeBytes(new byte[]{(byte) cla, (byte) ins, 0, 0, (byte) values.size()});
        apdu.writeBytes(values.toByteArray());
        apdu.write(0);
        return apdu.toByteArray();
    }

    public Parser parser() {
        return new RelayResistanceParser();
    }
}
