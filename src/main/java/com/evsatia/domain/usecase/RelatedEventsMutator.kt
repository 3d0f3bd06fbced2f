/*
 * Removes the event with the original id from a response and keeps every other field. A null event
 * list stays null, and a missing id changes nothing.
 */
package com.evsatia.domain.usecase

import com.evsatia.domain.model.EventsResponse
import com.evsatia.domain.model.Mutator

class RelatedEventsMutator(private val originalEventId: Int) : Mutator<EventsResponse> {

    override fun map(input: EventsResponse): EventsResponse {
        return input.copy(events = input.events?.filter { it.id != originalEventId })
    }
}
