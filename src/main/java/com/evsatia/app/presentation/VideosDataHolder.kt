/*
 * Feeds PagedDataHolder with events: each page request runs GetVideosUseCase, and each
 * EventsResponse gives its event list and total page count.
 */
package com.evsatia.app.presentation

import com.evsatia.domain.model.Event
import com.evsatia.domain.model.EventsResponse
import com.evsatia.domain.usecase.GetVideosUseCase
import com.evsatia.domain.usecase.PagedUseCaseParams

class VideosDataHolder(private val getVideosUseCase: GetVideosUseCase) :
        PagedDataHolder<Event, EventsResponse>() {

    /**
     * Passes the page size and page number unchanged into PagedUseCaseParams.
     */
    override fun page(itemsPerPage: Int, page: Int) =
            getVideosUseCase.execute(PagedUseCaseParams(itemsPerPage, page))

    override fun items(response: EventsResponse) = response.events

    override fun totalPages(response: EventsResponse) = response.totalPages
}
