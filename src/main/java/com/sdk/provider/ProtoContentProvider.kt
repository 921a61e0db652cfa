package com.sdk.provider

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import android.os.ParcelFileDescriptor

/**
 * Base content provider that serves a single proto file through the [ProviderDelegate]
 * created by [delegateFactory]. Subclasses only supply the factory.
 */
public abstract class ProtoContentProvider : ContentProvider() {

  /**
   * Factory used to create the [ProviderDelegate] on first use.
   */
  public abstract val delegateFactory: DelegateFactory

  /**
   * Lazily created [ProviderDelegate].
   */
  private val delegateLazy = lazy { delegateFactory.create(context) }

  override fun onCreate(): Boolean {
    // The delegate is created on first access instead.
    return true
  }
  /** Accessor to private implementation [delegateLazy]. */
  private val delegate by delegateLazy

  /** Opens the proto file through the [delegate], or returns `null` if that fails. */
  override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor? {
    return runCatching {
      return@runCatching ProtoStoreServiceManager.openProtoFile(delegate)
    }.getOrNull()
  }

  /** Always returns the proto mime type `application/x-protobuf`. */
  override fun getType(uri: Uri): String {
    return "application/x-protobuf"
  }

  /** Writes the bytes stored under the configured insert key through the [delegate] and returns the
   * configured [Uri]. Returns `null` if there is no insert key, no matching payload, or the write fails.
   */
  override fun insert(uri: Uri, values: ContentValues?): Uri? {
    return runCatching {
        return@runCatching (delegate.config.insertKey).takeIf { it != null }?.let { insertKey ->
            values?.getAsByteArray(insertKey)?.let { data ->
                ProtoStoreServiceManager.writeProto(delegate, data)
                delegate.config.uri
            }
        }
    }.getOrNull()
  }

  /** Querying is not supported. */
  override fun query(
    uri: Uri,
    projection: Array<String>?,
    selection: String?,
    selectionArgs: Array<String>?,
    sortOrder: String?
  ): Cursor? {
    return null
  }
  /** Deleting is not supported. */
  override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {
    return 0
  }
  /** Updating is not supported. */
  override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int {
    return 0
  }
}
