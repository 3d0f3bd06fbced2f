/*
 * Fetches one page of categories from the remote service and converts the reply into the domain
 * CategoriesResponse.
 */
package com.evsatia.repository.repository

import com.evsatia.domain.model.CategoriesResponse
import com.evsatia.domain.repository.CategoriesRepository
import com.evsatia.repository.api.CategoriesService
import com.evsatia.repository.mapper.CategoriesResponseMapper
import io.reactivex.Single

class CategoriesRepositoryImpl(
    private val categoriesService: CategoriesService,
    private val categoriesResponseMapper: CategoriesResponseMapper
) : CategoriesRepository {

    /**
     * The page size and page number go to the service unchanged; the mapper runs only on a
     * successful reply, and a service error reaches the subscriber unmapped.
     */
    override fun getCategories(itemsPerPage: Int, page: Int): Single<CategoriesResponse> =
        categoriesService.getCategories(itemsPerPage, page)
            .map(categoriesResponseMapper::map)
}
