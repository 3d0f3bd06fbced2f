/*
 * Shared contract: each use case turns one input into one asynchronous result.
 */
package com.evsatia.domain.usecase

import io.reactivex.Single

interface UseCase<I, O> {
    fun execute(input: I): Single<O>
}
