/*
 * Pages through future events through GetFutureEventsUseCase; PagedDataHolder drives the paging,
 * and this class only builds each request and reads the events and page count out of the response.
 */
package com.evsatia.app.presentation

import com.evsatia.domain.model.Event
import com.evsatia.domain.model.EventsResponse
import com.evsatia.domain.usecase.GetFutureEventsUseCase
import com.evsatia.domain.usecase.PagedUseCaseParams

class EventsDataHolder(private val getFutureEventsUseCase: GetFutureEventsUseCase) :
        PagedDataHolder<Event, EventsResponse>() {

    override fun page(itemsPerPage: Int, page: Int) =
            getFutureEventsUseCase.execute(PagedUseCaseParams(itemsPerPage, page))

    override fun items(response: EventsResponse) = response.events

    override fun totalPages(response: EventsResponse) = response.totalPages
}
