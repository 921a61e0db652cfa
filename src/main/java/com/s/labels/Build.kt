/*
 * Closed set of two singleton variants for exhaustive matching.
 */
package com.s.labels

sealed class Build {
    object Dashboard : Build()

    object Billing : Build()
}
