package com.stripe.loggingmodels

/**
 * Logs the reader's structured events; handed to the reader adapters.
 */
class StructuredEventLogger
