/*
 * Passes the page size and page number from PagedUseCaseParams straight to OrganizersRepository
 * and returns its Single unchanged.
 */
package com.evsatia.domain.usecase

import com.evsatia.domain.model.OrganizersResponse
import com.evsatia.domain.repository.OrganizersRepository

import io.reactivex.Single

class GetOrganizersUseCase(private val organizersRepository: OrganizersRepository) :
    UseCase<PagedUseCaseParams, OrganizersResponse> {

    override fun execute(input: PagedUseCaseParams): Single<OrganizersResponse> =
        organizersRepository.getOrganizers(input.itemsPerPage, input.page)
}
