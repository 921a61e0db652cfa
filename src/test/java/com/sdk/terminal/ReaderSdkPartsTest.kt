/*
 * Checks several small reader SDK parts. These are CallingIdentity passing the binder caller's
 * package, pid and uid to a block, and the value equality of AidlRequestContext. It also covers
 * RangeRule matching, the values a TerminalSnapshot takes from ProcessingData, and
 * CombinationSelection equality.
 */
package com.sdk.terminal

import android.os.Process
import com.gardatia.selectresponse.SelectResponseContent
import com.sdk.aidl.AidlRequestContext
import com.sdk.aidl.CallerInfo
import com.sdk.aidl.CallingIdentity
import com.sdk.combination.CombinationSelection
import com.sdk.ppse.PpseResponse
import com.stripe.proto.model.common.DeviceInfo
import com.stripe.proto.model.common.VersionInfoPb
import com.support.config.ReaderConfig
import com.talrolio.mpos.sdk.cardreader.config.CombinationConfiguration
import com.talrolio.mpos.sdk.cardreader.config.TerminalTransactionQualifiers
import com.talrolio.mpos.sdk.core.emv.tlv.Tlv
import com.talrolio.mpos.sdk.transaction.TransactionData
import com.talrolio.mpos.sdk.transaction.TransactionType
import com.talrolio.mpos.sdk.transaction.processing.ProcessingData
import com.talrolio.mpos.sdk.transaction.processing.ProcessingParameters
import java.time.LocalDate
import java.util.Currency
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ReaderSdkPartsTest {

    @Test
    fun blockRunsWithTheBinderCaller() {
        val context = RuntimeEnvironment.getApplication()
        // Robolectric's package manager maps the test process's uid to a package name, which the
        // caller lookup reports.
        shadowOf(context.packageManager).setNameForUid(Process.myUid(), "com.lanviro.cashier")
        var caller: CallerInfo? = null
        CallingIdentity.withCallerInfo(context) { caller = it }
        assertEquals(CallerInfo("com.lanviro.cashier", Process.myPid(), Process.myUid()), caller)

        val device = DeviceInfo()
        val version = VersionInfoPb()
        val request = AidlRequestContext(1, "token", "127.0.0.1", device, version, 0, caller!!)
        assertEquals(request, AidlRequestContext(1, "token", "127.0.0.1", device, version, 0, caller!!))
        // A data class: equal fields compare equal, and a copy with another requestId does not.
        assertNotEquals(request, request.copy(requestId = 2))
    }

    @Test
    fun rulesSnapshotsAndSelectionsReadTheirValues() {
        // Matches only a value inside 1..100 that also passes the predicate: 4 does, 3 fails the
        // even test and 102 is out of range.
        val rule = RangeRule("amount", 1..100, "", { it % 2 == 0 })
        assertTrue(rule.matches(4))
        assertFalse(rule.matches(3) || rule.matches(102))

        // A purchase in USD with a six-byte zero amount, a null fourth argument and today's date.
        val transaction = TransactionData(TransactionType.PURCHASE, Currency.getInstance("USD"), ByteArray(6), null, LocalDate.now())
        val combination = CombinationConfiguration("A0000000031010", "03", null, false, false, false, false, null)
        val data = ProcessingData(transaction, listOf(combination))
        data.readerConfig = ReaderConfig(listOf())
        data.terminalTransactionQualifiers = TerminalTransactionQualifiers("B6004000")
        data.selectResponse = SelectResponseContent(null)
        data.tlvList.add(Tlv("9F08", byteArrayOf(0, 2)))
        val snapshot = TerminalSnapshot(data)
        // The snapshot keeps the same transaction and select response objects, not copies.
        assertSame(transaction, snapshot.transactionInfo)
        assertSame(data.selectResponse, snapshot.cardInfo)
        // For this data, the snapshot's toString ends with both flags true.
        assertTrue(snapshot.toString().endsWith("msModeSupported=true, hasVersionNumber=true}"))

        val selection = CombinationSelection(listOf(combination to ProcessingParameters()))
        selection.ppseResponse = PpseResponse()
        assertEquals(combination, selection.combinations!![0].first)
        // Equality ignores ppseResponse: a new selection with the same combinations equals one
        // whose ppseResponse is set.
        assertEquals(CombinationSelection(selection.combinations), selection)
    }
}
