/*
 * Wraps a list of organizer records together with the total and totalPages counts; each field may
 * be null.
 */
package com.evsatia.repository.model

data class OrganizersResponseData(
    val organizers: List<OrganizerData>?,
    val total: Int?,
    val totalPages: Int?,
)
