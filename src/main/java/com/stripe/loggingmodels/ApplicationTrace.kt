package com.stripe.loggingmodels

/**
 * The trace that a logger's lines belong to; loggers are typed by it and by its [ApplicationTraceResult].
 */
class ApplicationTrace

/**
 * The result that ends an [ApplicationTrace].
 */
class ApplicationTraceResult
