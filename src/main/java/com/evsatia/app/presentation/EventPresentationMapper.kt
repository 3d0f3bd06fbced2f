/*
 * Builds the view model of one event: plain fields are copied from the Event, while the category,
 * date, color and share text each come from their own injected mapper.
 */
package com.evsatia.app.presentation

import com.evsatia.domain.model.Event
import com.evsatia.domain.model.Mapper

class EventPresentationMapper(
        private val eventColorMapper: EventColorCategoryMapper,
        private val eventPresentationCategoryMapper: EventPresentationCategoryMapper,
        private val eventPresentationDateMapper: EventPresentationDateMapper,
        private val eventShareTextMapper: EventShareTextMapper
) : Mapper<Event, EventPresentation> {

    override fun map(input: Event): EventPresentation = EventPresentation(
            id = input.id,
            title = input.title,
            description = input.description,
            imageUrl = input.image?.imageUrl,
            videoUrl = input.videoUrl,
            organizer = input.organizer?.name,
            category = eventPresentationCategoryMapper.map(input),
            venue = input.venue,
            date = eventPresentationDateMapper.map(input),
            color = eventColorMapper.map(input),
            shareText = eventShareTextMapper.map(input))
}
