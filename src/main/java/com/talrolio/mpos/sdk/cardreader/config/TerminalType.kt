package com.talrolio.mpos.sdk.cardreader.config

/** Terminal Type (9F35) of a terminal configuration; no constant is read here. */
enum class TerminalType
