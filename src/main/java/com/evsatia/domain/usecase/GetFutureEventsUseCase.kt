/*
 * Requests a page of events from today's midnight on, passing only the paging values through and
 * leaving every other filter unset.
 */
package com.evsatia.domain.usecase

import com.evsatia.domain.model.EventsResponse
import com.evsatia.domain.repository.EventsRepository

import io.reactivex.Single

class GetFutureEventsUseCase(private val eventsRepository: EventsRepository) :
    UseCase<PagedUseCaseParams, EventsResponse> {

    /**
     * Events from the start of today on, with no end date.
     */
    override fun execute(input: PagedUseCaseParams): Single<EventsResponse> {
        return eventsRepository.getEvents(
            itemsPerPage = input.itemsPerPage,
            page = input.page,
            startDate = startOfToday().time,
            endDate = null,
            search = null,
            categories = null,
            organizers = null
        )
    }
}
