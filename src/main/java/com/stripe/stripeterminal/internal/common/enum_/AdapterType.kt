package com.stripe.stripeterminal.internal.common.enum_

/** The kinds of reader that an adapter drives. */
enum class AdapterType { BBPOS, TAP_TO_PAY }
