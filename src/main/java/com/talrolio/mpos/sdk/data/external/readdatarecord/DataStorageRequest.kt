package com.talrolio.mpos.sdk.data.external.readdatarecord

/** Passed between a kernel and the host as it is. */
class DataStorageRequest
