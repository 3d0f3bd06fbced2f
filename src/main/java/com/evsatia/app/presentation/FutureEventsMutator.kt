package com.evsatia.app.presentation

import com.evsatia.app.extensions.today
import com.evsatia.domain.model.Event
import com.evsatia.domain.model.Mutator

/**
 * An event that started before today counts from today: its start moves to the start of today.
 */
class FutureEventsMutator : Mutator<Event> {

    override fun map(input: Event): Event {
        val start = input.startDate ?: return input
        return if (CalendarDate.fromDate(start) < today) input.copy(startDate = today.toDate()) else input
    }
}
