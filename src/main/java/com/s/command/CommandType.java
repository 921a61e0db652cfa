package com.s.command;

import com.s.ek.ApduCommand;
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

    /** The C-APDU: the card command with the data's values in order, and Le 00. */
    public byte[] encode(PaymentData data) {
        ByteArrayOutputStream values = new ByteArrayOutputStream();
        for (Integer tag : data.getTags()) {
            values.writeBytes(data.getElement(tag).getValue().getBytes());
        }
        return new ApduCommand((byte) cla, (byte) ins, (byte) 0, (byte) 0, values.toByteArray(), (byte) 0).toBytes();
    }

    public Parser parser() {
        return new RelayResistanceParser();
    }
}
