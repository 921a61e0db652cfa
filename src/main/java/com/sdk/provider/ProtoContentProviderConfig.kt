package com.sdk.provider

import android.net.Uri

/**
 * Configuration for a proto content provider.
 *
 * @property uri The content URI for this provider
 * @property insertKey The key for inserting data into the provider, or `null` if inserts are not supported
 */
public data class ProtoContentProviderConfig(val uri: Uri, val insertKey: String?)
