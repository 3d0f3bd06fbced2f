/*
 * Builds a domain Event from raw event data, delegating categories, organizer, image, description
 * cleanup and video extraction to injected mappers; null sub-fields stay null.
 */
package com.evsatia.repository.mapper

import com.evsatia.domain.model.Event
import com.evsatia.domain.model.Mapper
import com.evsatia.repository.model.EventData

class EventMapper(
    private val categoryMapper: CategoryMapper,
    private val organizerMapper: OrganizerMapper,
    private val eventDescriptionMutator: EventDescriptionMutator,
    private val imageMapper: ImageMapper,
    private val videoMapper: VideoMapper
) : Mapper<EventData, Event> {

    /**
     * The video URL is read from the raw description, because the mutated description has its
     * video tags removed; only the first organizer in the list is kept.
     */
    override fun map(input: EventData) = Event(
        id = input.id,
        title = input.title,
        description = input.description?.let { eventDescriptionMutator.map(it) },
        startDate = input.startDate,
        endDate = input.endDate,
        categories = input.categories?.map { categoryMapper.map(it) },
        organizer = input.organizer?.firstOrNull()?.let { organizerMapper.map(it) },
        venue = input.venue?.venue,
        image = input.image?.let { imageMapper.map(it) },
        videoUrl = input.description?.let { videoMapper.map(it) },
        shareUrl = input.url
    )
}
