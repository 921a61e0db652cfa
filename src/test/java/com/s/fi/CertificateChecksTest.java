/*
 * Runs each certificate-related Assessment with a passing and a failing input through check, which
 * compares performAssessment with the expected result. It covers single-byte value checks, array
 * equality and PAN prefix matching. It also covers two-byte date checks, a digest check, relay
 * resistance values held in terminal and card stores, and a cryptogram type match.
 */
package com.s.fi;

import static org.junit.Assert.assertEquals;

import com.s.assessment.Assessment;
import com.s.ez.SessionToken;
import com.s.reader.ReaderValues;
import com.s.tlv.ElementFactory;
import com.s.transaction.CryptogramSource;
import com.s.transform.TransformEngine;
import com.s.values.ValueProvider;

import org.junit.Test;

public class CertificateChecksTest {

    private static void check(boolean expected, Assessment assessment) {
        assertEquals(expected, assessment.performAssessment());
    }

    /**
     * Narrows ints to bytes so values above 0x7F can be written without casts.
     */
    private static byte[] bytes(int... values) {
        byte[] out = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            out[i] = (byte) values[i];
        }
        return out;
    }

    @Test
    public void byteChecksAcceptOnlyTheirValue() {
        check(true, new ByteOneCheck((byte) 1));
        check(false, new ByteOneCheck((byte) 2));
        check(true, new FlagOneCheck((byte) 1));
        check(false, new FlagOneCheck((byte) 0));
        check(true, new ByteTwoCheck((byte) 2));
        check(false, new ByteTwoCheck((byte) 4));
        check(true, new ByteFourCheck((byte) 4));
        check(false, new ByteFourCheck((byte) 5));
        check(true, new ByteFiveCheck((byte) 5));
        check(false, new ByteFiveCheck((byte) 4));
        check(true, new ByteHundredSixCheck((byte) 0x6A));
        check(false, new ByteHundredSixCheck((byte) 0x6B));
        check(true, new ByteSentinelCheck((byte) 0xBC));
        check(false, new ByteSentinelCheck((byte) 0xBD));
        check(true, new ArrayEqualsCheck(bytes(1, 2), bytes(1, 2)));
        check(false, new ArrayEqualsCheck(bytes(1, 2), bytes(1, 3)));
    }

    @Test
    public void panPrefixAndDatesOfACertificate() {
        byte[] pan = bytes(0x54, 0x13, 0x33, 0x90, 0x00, 0x00, 0x15, 0x13);
        // The prefix 54 13 33 followed by FF matches the PAN. Changing the third byte to 34 makes
        // the check fail.
        check(true, new CaseInsensitivePrefixCheck(bytes(0x54, 0x13, 0x33, 0xFF), pan));
        check(false, new CaseInsensitivePrefixCheck(bytes(0x54, 0x13, 0x34, 0xFF), pan));
        // Two-byte month and year: month 12 passes and 13 fails. For DateNotPassedCheck, 12/79
        // passes and 12/20 fails.
        check(true, new ExpiryCheck(bytes(0x12, 0x25)));
        check(false, new ExpiryCheck(bytes(0x13, 0x25)));
        check(true, new DateNotPassedCheck(bytes(0x12, 0x79)));
        check(false, new DateNotPassedCheck(bytes(0x12, 0x20)));
    }

    @Test
    public void digestRelayResistanceValuesAndCryptogramType() {
        byte[] abc = "abc".getBytes();
        byte[] sha1 = bytes(0xa9, 0x99, 0x3e, 0x36, 0x47, 0x06, 0x81, 0x6a, 0xba, 0x3e,
                0x25, 0x71, 0x78, 0x50, 0xc2, 0x6c, 0x9c, 0xd0, 0xd8, 0x9d);
        // The same expected digest passes for abc and fails once the input becomes abd.
        check(true, new HashCheck(abc, sha1, new TransformEngine()));
        check(false, new HashCheck("abd".getBytes(), sha1, new TransformEngine()));

        ValueProvider terminal = new ValueProvider();
        ValueProvider card = new ValueProvider();
        // The terminal store holds four bytes under DF8301. The card store holds DF8302 to DF8305,
        // each with its tag's low byte followed by 0, giving 02 00 up to 05 00.
        terminal.put(ElementFactory.create(0xDF8301, bytes(1, 2, 3, 4)));
        for (int tag = 0xDF8302; tag <= 0xDF8305; tag++) {
            card.put(ElementFactory.create(tag, bytes(tag & 0xFF, 0)));
        }
        // Passes when every ReaderValues entry equals the stored value. Changing the last byte of
        // the fifth entry to 1 fails.
        check(true, new RelayResistanceDataCheck(terminal, card,
                new ReaderValues(bytes(1, 2, 3, 4), bytes(2, 0), bytes(3, 0), bytes(4, 0), bytes(5, 0))));
        check(false, new RelayResistanceDataCheck(terminal, card,
                new ReaderValues(bytes(1, 2, 3, 4), bytes(2, 0), bytes(3, 0), bytes(4, 0), bytes(5, 1))));

        // The token 0x81 passes against source 0x80, while 0x40 fails.
        check(true, new SessionCheck(new CryptogramSource((byte) 0x80), new SessionToken((byte) 0x81)));
        check(false, new SessionCheck(new CryptogramSource((byte) 0x80), new SessionToken((byte) 0x40)));
    }
}
