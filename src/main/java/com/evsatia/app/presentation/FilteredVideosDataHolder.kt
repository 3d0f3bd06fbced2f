/*
 * Feeds PagedDataHolder with pages from GetFilteredVideosUseCase, with the category and organizer
 * id lists fixed when the holder is built.
 */
package com.evsatia.app.presentation

import com.evsatia.domain.model.Event
import com.evsatia.domain.model.EventsResponse
import com.evsatia.domain.usecase.GetFilteredVideosUseCase
import com.evsatia.domain.usecase.GetFilteredVideosUseCaseParams

/**
 * The videos of the chosen category (the sub-category when one is chosen, else the activity) and
 * of the chosen organizer.
 */
class FilteredVideosDataHolder(
        private val getFilteredVideosUseCase: GetFilteredVideosUseCase,
        activityFilter: VideoFilter?,
        categoryFilter: VideoFilter?,
        organizerFilter: VideoFilter?
) : PagedDataHolder<Event, EventsResponse>() {

    /**
     * Holds at most one id: with activity 3 and sub-category 7 it is [7], and with neither it is
     * empty.
     */
    private val categories = listOfNotNull((categoryFilter ?: activityFilter)?.filterId)
    /**
     * Empty when no organizer is chosen, so the use case gets an empty list, not null.
     */
    private val organizers = listOfNotNull(organizerFilter?.filterId)

    override fun page(itemsPerPage: Int, page: Int) = getFilteredVideosUseCase.execute(
            GetFilteredVideosUseCaseParams(itemsPerPage, page, categories, organizers))

    override fun items(response: EventsResponse) = response.events

    override fun totalPages(response: EventsResponse) = response.totalPages
}
