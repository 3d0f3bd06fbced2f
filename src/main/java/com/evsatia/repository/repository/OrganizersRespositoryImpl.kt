/*
 * Fetches one page of organizers from the remote service and maps the reply into the domain
 * OrganizersResponse.
 */
package com.evsatia.repository.repository

import com.evsatia.domain.model.OrganizersResponse
import com.evsatia.domain.repository.OrganizersRepository
import com.evsatia.repository.api.OrganizersService
import com.evsatia.repository.mapper.OrganizersResponseMapper
import io.reactivex.Single

class OrganizersRespositoryImpl(
    private val organizersService: OrganizersService,
    private val organizersResponseMapper: OrganizersResponseMapper
) : OrganizersRepository {

    /**
     * itemsPerPage and page are passed straight through. The mapping runs only after a successful
     * reply, so a service error reaches the subscriber unchanged.
     */
    override fun getOrganizers(itemsPerPage: Int, page: Int): Single<OrganizersResponse> =
        organizersService.getOrganizers(itemsPerPage, page)
            .map(organizersResponseMapper::map)
}
