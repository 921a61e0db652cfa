package com.gardatia.selectresponse

import com.gardatia.apdu.FciTemplate

/** What a SELECT answer holds: its FCI template, null when the answer has none. */
data class SelectResponseContent(val fciTemplate: FciTemplate<*>?)
