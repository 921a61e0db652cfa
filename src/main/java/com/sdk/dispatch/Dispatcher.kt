package com.sdk.dispatch

/** What hands a processing step on; the steps take it as written and call nothing on it. */
interface Dispatcher
