package com.evsatia.app.presentation

/**
 * Extending DataResult<Nothing> lets one Loading serve as a DataResult of any type.
 */
class Loading : DataResult<Nothing>()
