/*
 * Builds one instance of each record type, with null payloads wherever a constructor is given one,
 * and calls log() on every record; the test passes as long as no call throws. Only a DataRecord
 * holding null must throw NullPointerException.
 */
package com.s.record;

import static org.junit.Assert.assertThrows;

import com.s.bytes.ByteArray;
import com.s.card.CardData;
import com.s.connection.ConnectionState;
import com.s.ek.ApduCommand;
import com.s.emv.TlvElement;
import com.s.emv.PaymentData;
import com.s.loggable.Loggable;
import com.s.response.CardResponse;

import java.util.List;

import org.junit.Test;

public class RecordsTest {

    @Test
    public void recordsCarryTheirPayloadsAndLogThem() {
        byte[] bytes = ByteArray.fromHex("0102");
        PaymentData data = new PaymentData();
        // A read record command: class 00, instruction B2, P1 01, P2 0C and Le 00.
        ApduCommand readRecord = new ApduCommand((byte) 0, (byte) 0xB2, (byte) 1, (byte) 0x0C, (byte) 0);
        // Mixes filled and null payloads for ApduCommandRecord, ConnectRecord, FlaggedRecord and
        // ResponseRecord, and empty and filled payloads for OptionalDataRecord.
        List<Loggable> records = List.of(new ApduCommandRecord(readRecord), new ApduCommandRecord(null),
                new TlvElementRecord(new TlvElement(0x5A, bytes)), new ConnectRecord(ConnectionState.CONNECTED),
                new ConnectRecord(null), new DataRecord(new CardData(bytes, bytes, bytes, bytes, bytes, bytes)),
                new DataTagsRecord(bytes, 0x9F02, 0x9F03), new EmptyRecord(), new FlaggedRecord(data, true),
                new FlaggedRecord(null), new IntRecord(3), new OptionalDataRecord(), new OptionalDataRecord(ByteArray.fromBytes(bytes)),
                new PaymentDataPairRecord(data, List.of(data)), new RecordCollection(List.of(data)),
                new ResponseRecord(new CardResponse(ByteArray.fromHex("6A82"))), new ResponseRecord(null),
                new SingleObjectRecord(data), new ThreeByteArrayRecord(bytes, bytes, bytes),
                new TripleBytesRecord(bytes, bytes, bytes), new TwoByteArrayRecord(bytes, bytes));
        for (Loggable record : records) {
            record.log();
        }
        // The lambda wraps both construction and log(), so the exception may come from either.
        assertThrows(NullPointerException.class, () -> new DataRecord(null).log());
    }
}
