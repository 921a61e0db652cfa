package com.stripe.batchdispatcher

/**
 * Names the SQLite file that holds one surface's [com.stripe.batchdispatcher.data.BatchDispatcherDb].
 */
class BatchDispatcherDbSurface(val fileName: String)
