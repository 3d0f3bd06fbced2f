/*
 * Serves events from the remote service in two ways: a filtered, paged list, or a single event
 * looked up by id. Each call goes to the service and then through a mapper into domain models.
 * Dates are first turned into the service's own format by the date mapper.
 */
package com.evsatia.repository.repository

import com.evsatia.domain.model.Event
import com.evsatia.domain.model.EventsResponse
import com.evsatia.domain.repository.EventsRepository
import com.evsatia.repository.api.EventsService
import com.evsatia.repository.mapper.ApiDateMapper
import com.evsatia.repository.mapper.EventMapper
import com.evsatia.repository.mapper.EventResponseMapper
import io.reactivex.Single
import java.util.Date

class EventsRepositoryImpl(
    private val eventsService: EventsService,
    private val eventResponseMapper: EventResponseMapper,
    private val eventMapper: EventMapper,
    private val apiDateMapper: ApiDateMapper
) : EventsRepository {

    /**
     * A null date, search, category or organizer list is passed on as null. This leaves that
     * filter to the service instead of sending an empty value. Only non-null dates go through
     * apiDateMapper.
     */
    override fun getEvents(
        itemsPerPage: Int,
        page: Int,
        startDate: Date?,
        endDate: Date?,
        search: String?,
        categories: List<Int>?,
        organizers: List<Int>?
    ): Single<EventsResponse> = eventsService.getEvents(
        perPage = itemsPerPage,
        page = page,
        startDate = if (startDate != null) apiDateMapper.map(startDate) else null,
        endDate = if (endDate != null) apiDateMapper.map(endDate) else null,
        search = search,
        categories = categories,
        organizers = organizers
    ).map(eventResponseMapper::map)

    /**
     * Uses EventMapper on the single event, not the paged EventResponseMapper, because the
     * service's by-id reply has a different shape.
     */
    override fun getEventById(id: Int): Single<Event> =
        eventsService.getEventById(id).map(eventMapper::map)
}
