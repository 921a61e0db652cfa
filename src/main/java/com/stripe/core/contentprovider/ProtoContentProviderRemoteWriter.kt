/*
 * Encodes a Wire proto message, inserts it into the content provider at the configured URI under
 * the configured insert key, then notifies that URI's observers; any failure yields false instead
 * of throwing.
 */
package com.stripe.core.contentprovider

import android.content.ContentValues
import android.content.Context
import com.sdk.provider.ProtoContentProviderConfig
import com.squareup.wire.Message

/**
 * Writes proto objects to a proto content provider.
 */
class ProtoContentProviderRemoteWriter<T : Message<T, *>>(
    private val context: Context,
    private val config: ProtoContentProviderConfig,
) {
    fun writeData(value: T): Boolean {
        return try {
            // Without an insert key nothing is written and the result is false.
            config.insertKey?.let { insertKey ->
                val contentValues = ContentValues().apply {
                    put(
                        insertKey,
                        value.encode(),
                    )
                }

                val resultUri = context.contentResolver.insert(config.uri, contentValues)
                if (resultUri != null) {
                    // Observers are notified only after the insert returns a URI.
                    context.contentResolver.notifyChange(config.uri, null)
                    true
                } else {
                    false
                }
            } ?: false
        } catch (ignored: Throwable) {
            // Any Throwable, from encoding, the resolver or the provider, becomes false.
            false
        }
    }
}
