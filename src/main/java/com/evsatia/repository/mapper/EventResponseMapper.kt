/*
 * Converts a paged events response to domain form, mapping each event through EventMapper and
 * passing the total counts through.
 */
package com.evsatia.repository.mapper

import com.evsatia.domain.model.EventsResponse
import com.evsatia.domain.model.Mapper
import com.evsatia.repository.model.EventsResponseData

class EventResponseMapper(
    private val eventMapper: EventMapper
) : Mapper<EventsResponseData, EventsResponse> {

    /**
     * A null events list stays null.
     */
    override fun map(input: EventsResponseData) = EventsResponse(
        events = input.events?.map { eventMapper.map(it) },
        total = input.total,
        totalPages = input.totalPages
    )
}
