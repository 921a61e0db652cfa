package com.talrolio.mpos.sdk.data.external.initiateapplicationprocessingconnect

/** Passed between a kernel and the host as it is. */
class ExtendedLoggingDataResponse
