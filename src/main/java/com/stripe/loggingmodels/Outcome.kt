package com.stripe.loggingmodels

/**
 * How a logged operation ended.
 */
sealed class Outcome {
    data object Ok : Outcome()

    data object Canceled : Outcome()

    data object GenericError : Outcome()

    /** The call did not reach the server. */
    sealed class RpcTransportError : Outcome() {
        data object NetworkUnavailable : RpcTransportError()
    }

    /** The server refused the call. */
    sealed class RpcApplicationError : Outcome() {
        data object InvalidRequest : RpcApplicationError()
    }
}
