/*
 * Counts how many events cover each calendar day. Each event that has both a start and an end date
 * is expanded day by day through CalendarDateProgressionIterator and added to that day's bucket,
 * and each bucket becomes one CalendarDayPresentation.
 */
package com.evsatia.app.presentation

import com.evsatia.app.utils.CalendarDateProgressionIterator
import com.evsatia.domain.model.Event
import com.evsatia.domain.model.Mapper

class CalendarDayPresentationMapper: Mapper<List<Event>, List<CalendarDayPresentation>> {
    override fun map(input: List<Event>): List<CalendarDayPresentation> {

        // LinkedHashMap keeps days in first-reached order, so output follows input order, not date
        // order.
        val map = LinkedHashMap<CalendarDate, MutableList<Event>>()

        for (event in input) {

            val startDate = event.startDate?.let { CalendarDate.fromDate(it) }
            val endDate = event.endDate?.let { CalendarDate.fromDate(it) }

            // Events missing either date are skipped entirely.
            if (startDate != null && endDate != null) {

                CalendarDateProgressionIterator(startDate, endDate)
                        .forEach {

                            if (!map.containsKey(it)) {
                                map[it] = mutableListOf()
                            }

                            map[it]?.add(event)
                        }
            }
        }

        return map
                .map { CalendarDayPresentation(it.key, it.value.size) }
                .toList()
    }
}
