/*
 * Holds an event list with total and totalPages counts, all nullable, shaped like
 * CategoriesResponseData.
 */
package com.evsatia.repository.model

data class EventsResponseData(
    val events: List<EventData>?,
    val total: Int?,
    val totalPages: Int?,
)
