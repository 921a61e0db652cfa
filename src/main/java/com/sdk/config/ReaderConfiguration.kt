/*
 * Gives com.support.config.ReaderConfig a second name in com.sdk.config.
 */
package com.sdk.config

typealias ReaderConfiguration = com.support.config.ReaderConfig
