/*
 * Checks that ApduCommand serializes the header, optional data with its length byte, and Le. It
 * also checks that the command takes its description from CLA and INS, and rejects pairs it does
 * not recognise.
 */
package com.s.ek;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

public class ApduCommandTest {

    @Test
    public void buildsCase2AndCase4CommandsAndRejectsUnknownInstructions() {
        ApduCommand readRecord = new ApduCommand((byte) 0x00, (byte) 0xB2, (byte) 1, (byte) 0x0C, (byte) 0);
        assertArrayEquals(new byte[] {0x00, (byte) 0xB2, 1, 0x0C, 0}, readRecord.toBytes());
        assertEquals("READ RECORD", readRecord.description);

        ApduCommand gpo = new ApduCommand((byte) 0x80, (byte) 0xA8, (byte) 0, (byte) 0, new byte[] {(byte) 0x83, 0}, (byte) 0);
        // Case 4 layout: CLA, INS, P1, P2, then Lc of 2, the two data bytes, and Le 0.
        assertArrayEquals(new byte[] {(byte) 0x80, (byte) 0xA8, 0, 0, 2, (byte) 0x83, 0, 0}, gpo.toBytes());
        assertEquals("GET PROCESSING OPTIONS", gpo.description);

        // B2 is accepted under CLA 00 but refused under CLA 80, so recognition depends on the CLA
        // and INS pair, not on INS alone.
        assertThrows(ApduException.class, () -> new ApduCommand((byte) 0x00, (byte) 0xCA, (byte) 0, (byte) 0, (byte) 0));
        assertThrows(ApduException.class, () -> new ApduCommand((byte) 0x80, (byte) 0xB2, (byte) 0, (byte) 0, (byte) 0));
    }
}
