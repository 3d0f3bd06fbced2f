/*
 * Wraps the value of a successful outcome as a DataResult.
 */
package com.evsatia.app.presentation

class Success<A>(val result: A) : DataResult<A>()
