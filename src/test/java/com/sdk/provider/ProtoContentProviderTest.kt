/*
 * Tests a content provider whose ProviderDelegate keeps one protobuf file in a temporary folder,
 * and a ProtoWriter that writes an encoded message to that file and notifies the configured URI.
 * The provider is an anonymous subclass whose delegateFactory returns a delegate for the folder's
 * file. The insert key names the ContentValues entry whose bytes get stored.
 */
package com.sdk.provider

import android.content.ContentValues
import android.net.Uri
import com.stripe.proto.api.gator.ProxyEventPb
import java.io.File
import java.io.FileInputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ProtoContentProviderTest {
    @get:Rule
    val folder = TemporaryFolder()
    private val uri = Uri.parse("content://com.lanviro.cashier.events/event")

    private fun delegate(insertKey: String?) = ProviderDelegate(ProtoContentProviderConfig(uri, insertKey), File(folder.root, "event.pb"))

    private fun provider(insertKey: String?) = object : ProtoContentProvider() {
        override val delegateFactory = DelegateFactory { delegate(insertKey) }
    }

    @Test
    fun servesTheProtoFileAndStoresInsertedBytes() {
        val provider = provider("proto")
        assertEquals("application/x-protobuf", provider.getType(uri))
        // Before any insert, opening the file for reading returns null.
        assertNull(provider.openFile(uri, "r"))
        // Insert returns null when the values lack the insert key or the provider has no key; only
        // the matching key stores the bytes and returns the URI.
        assertNull(provider.insert(uri, ContentValues().apply { put("other", byteArrayOf(1)) }))
        assertNull(provider(null).insert(uri, ContentValues().apply { put("proto", byteArrayOf(1)) }))

        assertEquals(uri, provider.insert(uri, ContentValues().apply { put("proto", byteArrayOf(1, 2, 3)) }))
        val stored = FileInputStream(provider.openFile(uri, "r")!!.fileDescriptor).readBytes()
        assertEquals(listOf<Byte>(1, 2, 3), stored.toList())
    }

    @Test
    fun writerWritesTheMessageAndNotifiesTheUri() {
        val context = RuntimeEnvironment.getApplication()
        val event = ProxyEventPb("tap", 5)
        // runBlocking waits for the suspending write on the IO dispatcher, and the test expects it
        // to return true.
        val written = runBlocking { ProtoWriter<ProxyEventPb>(context, Dispatchers.IO, delegate(null)).write(event) }
        assertEquals(true, written)
        assertEquals(event.encode().toList(), File(folder.root, "event.pb").readBytes().toList())
        assertEquals(listOf(uri), shadowOf(context.contentResolver).notifiedUris.map { it.uri })
    }
}
