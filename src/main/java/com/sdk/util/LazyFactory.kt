package com.sdk.util

object LazyFactory {
    /** The value that initializer makes on first access, kept after. */
    fun <T> create(initializer: () -> T): Lazy<T> = lazy(initializer)
}
