/*
 * Gives the SDK's transaction data type a name in this package.
 */
package com.sdk.transaction

typealias TransactionInfo = com.talrolio.mpos.sdk.transaction.TransactionData
