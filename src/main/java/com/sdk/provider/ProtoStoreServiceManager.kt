package com.sdk.provider

import android.os.ParcelFileDescriptor
import java.io.File

/** The proto file store behind the proto content providers: one file per [ProviderDelegate]. */
object ProtoStoreServiceManager {

    /** Opens the delegate's file for reading; throws when it does not exist. */
    fun openProtoFile(delegate: ProviderDelegate): ParcelFileDescriptor =
        ParcelFileDescriptor.open(delegate.file, ParcelFileDescriptor.MODE_READ_ONLY)

    /** Replaces the delegate's file with data, through a temporary file so that readers never see half of it. */
    fun writeProto(delegate: ProviderDelegate, data: ByteArray) {
        val file = delegate.file
        file.parentFile?.mkdirs()
        val temporary = File(file.path + ".tmp")
        temporary.writeBytes(data)
        check(temporary.renameTo(file)) { "Cannot replace $file" }
    }
}
