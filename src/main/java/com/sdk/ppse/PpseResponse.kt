package com.sdk.ppse

import com.talrolio.mpos.sdk.card.apdu.base.CardResponse

/** The card's answer to SELECT PPSE: the directory's content, or the error it gave. */
class PpseResponse : CardResponse<Any?>()
