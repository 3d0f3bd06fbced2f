/*
 * Pages through organizers through GetOrganizersUseCase; PagedDataHolder requests one page after
 * another, and this class only builds each request and reads the organizers and total pages out of
 * the response.
 */
package com.evsatia.app.presentation

import com.evsatia.domain.model.Organizer
import com.evsatia.domain.model.OrganizersResponse
import com.evsatia.domain.usecase.GetOrganizersUseCase
import com.evsatia.domain.usecase.PagedUseCaseParams

class OrganizersDataHolder(private val getOrganizersUseCase: GetOrganizersUseCase) :
        PagedDataHolder<Organizer, OrganizersResponse>() {

    override fun page(itemsPerPage: Int, page: Int) =
            getOrganizersUseCase.execute(PagedUseCaseParams(itemsPerPage, page))

    override fun items(response: OrganizersResponse) = response.organizers

    override fun totalPages(response: OrganizersResponse) = response.totalPages
}
