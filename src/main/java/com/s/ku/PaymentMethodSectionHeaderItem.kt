/*
 * A list item holding section header text, plus a companion with a thread id cached in shared
 * mutable fields.
 */
package com.s.ku

import android.os.Process
import com.s.labels.SectionHeaderText

internal data class PaymentMethodSectionHeaderItem(
    val text: SectionHeaderText
) :
    PaymentMethodListItem {
    companion object {
        // Re-reads the thread id only on every 8201096th call.
        @JvmStatic
        fun sampleTid(): Int {
            // Call 0 reads the thread id, calls 1 to 8201095 return the cached id, and call
            // 8201096 reads it again.
            val remainder = counter % 8201096
            counter++
            if (remainder != 0) {
                return cachedTid
            }
            cachedTid = Process.myTid()
            return cachedTid
        }

        @JvmField
        var counter = 0
        @JvmField
        var cachedTid: Int = 0
    }
}
