/*
 * Builds a list item from a domain event. It copies the id, title, description and image URLs, and
 * hands the date, category label and color to the three injected mappers.
 */
package com.evsatia.app.presentation

import com.evsatia.domain.model.Event
import com.evsatia.domain.model.Mapper

class EventListPresentationMapper(private val eventColorMapper: EventColorCategoryMapper,
                                  private val eventPresentationCategoryMapper: EventPresentationCategoryMapper,
                                  private val eventListPresentationDateMapper: EventListPresentationDateMapper) : Mapper<Event, EventListPresentation> {

    /**
     * Both image URLs are null when the event has no image. Each delegate mapper receives the
     * whole event, not a single field.
     */
    override fun map(input: Event): EventListPresentation {
        return EventListPresentation(
                id = input.id,
                title = input.title,
                description = input.description,
                imageUrl = input.image?.imageUrl,
                thumbnailImageUrl = input.image?.thumbnailUrl,
                date = eventListPresentationDateMapper.map(input),
                category = eventPresentationCategoryMapper.map(input),
                color = eventColorMapper.map(input))
    }
}
