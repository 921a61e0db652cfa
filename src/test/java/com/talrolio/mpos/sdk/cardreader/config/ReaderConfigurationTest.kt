/*
 * Checks that reader configuration objects read flags from hex or byte input and write them back.
 * Flags are properties over bytes: reading one tests a bit, and setting one changes the bytes.
 * Copies carry the bytes over without sharing later changes. A combination configuration exposes
 * its limits and qualifiers through its entry point data.
 */
package com.talrolio.mpos.sdk.cardreader.config

import com.s.dq.Build
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class ReaderConfigurationTest {

    @Test
    fun qualifiersReadTheirFlagsFromBytes() {
        val capabilities = TerminalCapabilitiesQualifiers("E098C8")
        assertTrue(capabilities.isManualKeyEntrySupported && capabilities.isIcWithContactSupported)
        assertTrue(capabilities.isPlaintextPinForIccVerificationSupported && capabilities.isNoCvmRequired)
        assertFalse(capabilities.isSignaturePaperSupported)
        assertTrue(capabilities.isSDASupported && capabilities.isCDASupported && !capabilities.isCardcaptureSupported)

        val qualifiers = TerminalTransactionQualifiers(byteArrayOf(0x36, 0x00, 0x40, 0x00))
        assertTrue(qualifiers.isEmvModeSupported && qualifiers.isEmvCcSupported && qualifiers.isOnlinePinSupported)
        assertFalse(qualifiers.isMsModeSupported || qualifiers.isOnlineCryptogramRequired)
        assertTrue(qualifiers.isConsumerDeviceCvmSupported)
        // Setting these two flags raises bits of the second byte, turning 00 into C0 while the
        // other bytes stay the same.
        qualifiers.isOnlineCryptogramRequired = true
        qualifiers.isCvmRequired = true
        assertEquals("36C04000", qualifiers.copy().toHexString())
    }

    @Test
    fun formFactorBitsAreSetOnAPaddedCopy() {
        val identifier = FormFactorIdentifier("A0")
        assertTrue(identifier.firstByteBit8 && identifier.firstByteBit6 && !identifier.firstByteBit7)
        // Changes to the copy leave the original's bytes as they were, as the last assertion
        // shows.
        val copy = identifier.copy()
        copy.firstByteBit7 = true
        copy.lastByteBit4 = true
        // Both values print as eight bytes. Bit 7 of the first byte turns A0 into E0, and bit 4 of
        // the last byte gives 08, so bits are counted from 1 at the low end.
        assertEquals("E000000000000008", copy.toHexString())
        assertEquals("A000000000000000", identifier.toHexString())
    }

    @Test
    fun combinationReadsItsEntryPointData() {
        // In these positional arguments, the first Build is the contactless transaction limit and
        // the second is the CVM-required limit, as the assertions below read them.
        val entryPoint = EntryPointConfigurationData(true, false, null, Build(5000), null, Build(3000), null,
            TerminalTransactionQualifiers("36004000"), true)
        // The combination has no limits of its own here; its getters below return the entry point
        // data's values.
        val combination = CombinationConfiguration("A0000000031010", "03", entryPoint, false, false, false, false, null)
        assertEquals(Build(5000), combination.readerContactlessTransactionLimit)
        assertEquals(Build(3000), combination.readerCvmRequiredLimit)
        assertEquals(true, combination.statusCheckSupported)
        assertEquals("36004000", combination.terminalTransactionQualifiers!!.toHexString())
    }
}
