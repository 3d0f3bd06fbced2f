/*
 * Passes the page size and page number from PagedUseCaseParams straight to CategoriesRepository
 * and returns its Single unchanged, with no scheduler or filtering added.
 */
package com.evsatia.domain.usecase

import com.evsatia.domain.model.CategoriesResponse
import com.evsatia.domain.repository.CategoriesRepository

import io.reactivex.Single

class GetCategoriesUseCase(private val categoriesRepository: CategoriesRepository) :
    UseCase<PagedUseCaseParams, CategoriesResponse> {

    override fun execute(input: PagedUseCaseParams): Single<CategoriesResponse> =
        categoriesRepository.getCategories(input.itemsPerPage, input.page)
}
