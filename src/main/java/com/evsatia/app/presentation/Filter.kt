package com.evsatia.app.presentation

/**
 * Tells whether a value is kept.
 */
interface Filter<T> {
    fun filter(input: T): Boolean
}
