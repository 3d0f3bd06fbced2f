package com.evsatia.app.presentation

import com.evsatia.domain.model.Event
import com.evsatia.domain.model.Mapper

/**
 * Orders the events of a day by start time; events with no start come last.
 */
class EventsDayOrderingMapper : Mapper<List<Event>, List<Event>> {

    override fun map(input: List<Event>): List<Event> = input.sortedWith(compareBy(nullsLast()) { it.startDate })
}
