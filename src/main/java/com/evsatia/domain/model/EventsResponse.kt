/*
 * One page of events, with the total count and the page count.
 */
package com.evsatia.domain.model

data class EventsResponse(
        val events: List<Event>?,
        val total: Int?,
        val totalPages: Int?
)
