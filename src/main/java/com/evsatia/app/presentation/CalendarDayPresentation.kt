/*
 * Pairs one calendar day with how many events fall on it.
 */
package com.evsatia.app.presentation

data class CalendarDayPresentation(val calendarDate: CalendarDate, val eventNumber: Int)
