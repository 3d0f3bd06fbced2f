package com.evsatia.app.presentation

/**
 * Wraps a load outcome as Success with a value, Error with a Throwable, or Loading. fold picks a
 * branch for each case, and map rewraps only the success value.
 */
sealed class DataResult<out A> {

    fun <C> fold(onSuccess: (A) -> C, onError: (Throwable) -> C, onLoading: () -> C) = when (this) {
        is Success -> onSuccess(this.result)
        is Error -> onError(this.error)
        is Loading -> onLoading()
    }

    /**
     * Returns null for Error and Loading.
     */
    fun <C> ifSuccess(success: (A) -> C) = if (this is Success) success(this.result) else null

    fun <B> map(transform: (A) -> B): DataResult<B> = fold({ Success(transform(it)) }, { Error(it) }, { Loading() })

    fun isSuccess() = this is Success

    fun isError() = this is Error

    fun isLoading() = this is Loading
}
