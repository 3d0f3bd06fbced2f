/*
 * The failing DataResult, carrying its Throwable; Nothing lets it fit any DataResult type.
 */
package com.evsatia.app.presentation

class Error(val error: Throwable): DataResult<Nothing>()
