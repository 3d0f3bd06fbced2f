package com.evsatia.app.presentation

import com.evsatia.domain.model.Event

/**
 * Keeps the events whose start-to-end span covers the day. Events missing either date are left
 * out, as the calendar counts them on no day.
 */
class EventsDayFilter(private val day: CalendarDate) : Filter<Event> {

    override fun filter(input: Event): Boolean {
        val start = input.startDate?.let { CalendarDate.fromDate(it) } ?: return false
        val end = input.endDate?.let { CalendarDate.fromDate(it) } ?: return false
        return start <= day && day <= end
    }
}
