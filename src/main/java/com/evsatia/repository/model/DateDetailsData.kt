/*
 * Splits a date-time into six nullable integer fields, from year down to seconds.
 */
package com.evsatia.repository.model

data class DateDetailsData(
    val year: Int?,
    val month: Int?,
    val day: Int?,
    val hour: Int?,
    val minutes: Int?,
    val seconds: Int?,
)
