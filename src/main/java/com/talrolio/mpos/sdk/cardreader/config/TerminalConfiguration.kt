/*
 * Holds terminal settings as nullable values. The data class derives equals, hashCode and copy
 * from them, and toString goes to Stringifier.
 */
package com.talrolio.mpos.sdk.cardreader.config

import com.sdk.util.Stringifier

data class TerminalConfiguration(
    val countryCode : String?,
    val capabilities: TerminalCapabilitiesQualifiers?,
    val terminalType: TerminalType?,
    val terminalId : String?,
    val applicationVersionNumber : String?,
    val exceptionFile : List<String>? = emptyList(),
    val valueAddedTax1 : String? = null,
    val valueAddedTax2 : String? = null,
    val merchantCategoryCode : String? = null,
    val merchantNameAndLocation : String?= null) {

    override fun toString(): String = Stringifier.stringify(this)
}
