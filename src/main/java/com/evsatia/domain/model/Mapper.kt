package com.evsatia.domain.model

/**
 * Turns one value into another.
 */
interface Mapper<I, O> {
    fun map(input: I): O
}
