package com.evsatia.app.presentation

import com.evsatia.domain.model.EventsResponse
import com.evsatia.domain.model.Mapper

/**
 * Never null: a response with no events gives an empty list.
 */
class EventResponseListPresentationMapper(
        private val eventListPresentationMapper: EventListPresentationMapper
) : Mapper<EventsResponse, List<EventListPresentation>> {

    override fun map(input: EventsResponse): List<EventListPresentation> =
            input.events?.map(eventListPresentationMapper::map) ?: emptyList()
}
