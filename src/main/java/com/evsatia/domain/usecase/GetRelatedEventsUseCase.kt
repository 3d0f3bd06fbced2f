/*
 * Fetches the first page of events in the requested categories, sized by the requested count, then
 * removes the original event so only related ones remain. Dates, search and organizer filters stay
 * unset.
 */
package com.evsatia.domain.usecase

import com.evsatia.domain.model.EventsResponse
import com.evsatia.domain.repository.EventsRepository

import io.reactivex.Single

class GetRelatedEventsUseCase(private val eventsRepository: EventsRepository) :
    UseCase<GetRelatedEventsUseCaseParams, EventsResponse> {

    override fun execute(input: GetRelatedEventsUseCaseParams): Single<EventsResponse> {
        val relatedEventsMutator = RelatedEventsMutator(input.originalEventId)
        return eventsRepository.getEvents(
            itemsPerPage = input.numberOfItems,
            page = 1,
            startDate = null,
            endDate = null,
            search = null,
            categories = input.relatedCategories,
            organizers = null
        ).map(relatedEventsMutator::map)
    }
}
