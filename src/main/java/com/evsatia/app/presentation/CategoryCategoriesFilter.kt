package com.evsatia.app.presentation

import com.evsatia.domain.model.Category

/**
 * Accepts [Category] entries that belong to [parentId].
 */
class CategoryCategoriesFilter(private val parentId: Int?): Filter<Category> {

    /**
     * With a null parentId every category is rejected.
     */
    override fun filter(input: Category): Boolean = parentId?.let { input.parentId == it } ?: false
}
