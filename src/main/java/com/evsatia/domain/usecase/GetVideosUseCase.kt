/*
 * Requests one page of events that match a fixed search term, within a window from six months
 * before the calendar given by startOfToday() up to that calendar. No category or organizer filter
 * is applied.
 */
package com.evsatia.domain.usecase

import com.evsatia.domain.model.EventsResponse
import com.evsatia.domain.repository.EventsRepository

import io.reactivex.Single

import java.util.Calendar

class GetVideosUseCase(private val eventsRepository: EventsRepository) :
    UseCase<PagedUseCaseParams, EventsResponse> {

    /**
     * This is computed once, when the use case is built, so a long-lived instance keeps the same
     * end date on later days.
     */
    private val todayCalendar: Calendar = startOfToday()

    override fun execute(input: PagedUseCaseParams): Single<EventsResponse> =
        with(todayCalendar) {
            val endDate = time
            // The calendar is cloned so that subtracting months leaves the shared end calendar
            // unchanged. For example, an end in month 8 gives a start in month 2 of the same year.
            val startDate = clone() as Calendar
            startDate.add(Calendar.MONTH, -MONTH_RANGE)

            eventsRepository.getEvents(
                itemsPerPage = input.itemsPerPage,
                page = input.page,
                startDate = startDate.time,
                endDate = endDate,
                search = SEARCH_CRITERIA,
                categories = null,
                organizers = null
            )
        }

    companion object {
        internal const val MONTH_RANGE = 6
        internal const val SEARCH_CRITERIA = "mp4"
    }
}
