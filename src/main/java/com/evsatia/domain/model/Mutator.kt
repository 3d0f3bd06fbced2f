package com.evsatia.domain.model

/**
 * A mapper whose result has the type of its input.
 */
interface Mutator<T> : Mapper<T, T>
