package com.s.dq

/** An amount limit in the currency's minor units (reader contactless, floor and CVM limits). */
data class Build(val value: Long)
