/*
 * Connects GetCategoriesUseCase to PagedDataHolder. Each page request passes the page size and
 * index to the use case, and each response supplies both the category list and the total page
 * count.
 */
package com.evsatia.app.presentation

import com.evsatia.domain.model.CategoriesResponse
import com.evsatia.domain.model.Category
import com.evsatia.domain.usecase.GetCategoriesUseCase
import com.evsatia.domain.usecase.PagedUseCaseParams

class CategoriesDataHolder(private val getCategoriesUseCase: GetCategoriesUseCase) :
        PagedDataHolder<Category, CategoriesResponse>() {

    override fun page(itemsPerPage: Int, page: Int) =
            getCategoriesUseCase.execute(PagedUseCaseParams(itemsPerPage, page))

    override fun items(response: CategoriesResponse) = response.categories

    override fun totalPages(response: CategoriesResponse) = response.totalPages
}
