/*
 * A source of events: a paged query that can narrow them by date range, search text, and category
 * and organizer ids, and a lookup of one event by its id.
 */
package com.evsatia.domain.repository

import com.evsatia.domain.model.Event
import com.evsatia.domain.model.EventsResponse
import io.reactivex.Single
import java.util.Date

interface EventsRepository {

    fun getEvents(
        itemsPerPage: Int,
        page: Int,
        startDate: Date?,
        endDate: Date?,
        search: String?,
        categories: List<Int>?,
        organizers: List<Int>?
    ): Single<EventsResponse>

    fun getEventById(id: Int): Single<Event>
}
