/*
 * Holds an optional list of directory entries; clear() wipes each entry, then drops the list
 * reference.
 */
package com.gardatia.apdu

import com.gardatia.common.Clearable

data class FciIssuerDataPpse(var directoryEntries: List<DirectoryEntry>? = null) : Clearable {
    override fun clear() {
        this.directoryEntries?.forEach {
            it.clear()
        }
        this.directoryEntries = null
    }

}
