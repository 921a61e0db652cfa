package com.sdk.transaction

/** How a transaction's selection ended. */
enum class Outcome {
    CANDIDATES_EXHAUSTED
}
