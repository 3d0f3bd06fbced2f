/*
 * One page of organizers, with the total count and the page count.
 */
package com.evsatia.domain.model

data class OrganizersResponse(
        val organizers: List<Organizer>?,
        val total: Int?,
        val totalPages: Int?
)
