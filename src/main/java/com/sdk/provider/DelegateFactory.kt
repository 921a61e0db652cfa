package com.sdk.provider

import android.content.Context

/** Makes the [ProviderDelegate] that a [ProtoContentProvider] serves through. */
public fun interface DelegateFactory {
    public fun create(context: Context?): ProviderDelegate
}
