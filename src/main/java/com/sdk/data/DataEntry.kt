package com.sdk.data

/** Type of a combination selection's data entries; no member is called on it. */
interface DataEntry
