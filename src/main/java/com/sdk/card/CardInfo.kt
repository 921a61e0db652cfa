package com.sdk.card

/** What the card told about its selected application: its SELECT answer. */
typealias CardInfo = com.gardatia.selectresponse.SelectResponseContent
