/*
 * Converts a paged categories response to its domain form, mapping each category through
 * CategoryMapper and copying the totals unchanged.
 */
package com.evsatia.repository.mapper

import com.evsatia.domain.model.CategoriesResponse
import com.evsatia.domain.model.Mapper
import com.evsatia.repository.model.CategoriesResponseData

class CategoriesResponseMapper(
    private val categoryMapper: CategoryMapper
) : Mapper<CategoriesResponseData, CategoriesResponse> {

    /**
     * A null category list stays null rather than becoming empty.
     */
    override fun map(input: CategoriesResponseData) = CategoriesResponse(
        categories = input.categories?.map { categoryMapper.map(it) },
        total = input.total,
        totalPages = input.totalPages
    )
}
