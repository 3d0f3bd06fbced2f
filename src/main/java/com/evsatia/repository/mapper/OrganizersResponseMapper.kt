/*
 * Converts a paged organizers response into domain form, mapping each organizer through
 * OrganizerMapper and copying the total and page counts as they are.
 */
package com.evsatia.repository.mapper

import com.evsatia.domain.model.Mapper
import com.evsatia.domain.model.OrganizersResponse
import com.evsatia.repository.model.OrganizersResponseData

class OrganizersResponseMapper(
    private val organizerMapper: OrganizerMapper
) : Mapper<OrganizersResponseData, OrganizersResponse> {

    /**
     * A null organizers list stays null.
     */
    override fun map(input: OrganizersResponseData) = OrganizersResponse(
        organizers = input.organizers?.map { organizerMapper.map(it) },
        total = input.total,
        totalPages = input.totalPages
    )
}
