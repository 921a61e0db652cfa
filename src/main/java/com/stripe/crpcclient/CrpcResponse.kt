package com.stripe.crpcclient

import com.stripe.loggingmodels.Outcome

/**
 * The answer to one RPC: the response, an error that the service gave ([ApplicationError]), or a
 * call that did not get an answer ([RpcError], with the failure that stopped it, if any).
 */
sealed class CrpcResponse<out T> {
    data class Success<T>(val response: T) : CrpcResponse<T>()

    data class ApplicationError(val code: Int, val message: String?) : CrpcResponse<Nothing>()

    data class RpcError(val code: Int, val message: String?, val cause: Throwable? = null) : CrpcResponse<Nothing>()

    companion object {
        fun CrpcResponse<*>.getErrorMessage(): String? =
            when (this) {
                is Success -> null
                is ApplicationError -> message
                is RpcError -> message
            }

        fun CrpcResponse<*>.getThrowable(): Throwable? = (this as? RpcError)?.cause

        fun CrpcResponse<*>.toOutcome(): Outcome =
            when (this) {
                is Success -> Outcome.Ok
                is ApplicationError -> Outcome.RpcApplicationError.InvalidRequest
                is RpcError -> Outcome.GenericError
            }
    }
}
