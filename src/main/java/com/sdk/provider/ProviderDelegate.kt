package com.sdk.provider

import java.io.File

/** What a proto content provider serves: its [config] and the [file] that holds the proto. */
public class ProviderDelegate(public val config: ProtoContentProviderConfig, public val file: File)
