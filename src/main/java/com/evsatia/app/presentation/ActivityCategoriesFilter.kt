package com.evsatia.app.presentation

import com.evsatia.domain.model.Category

/**
 * Accepts only [Category] entries the parent of which is [CATEGORY_PARENT_ID].
 */
class ActivityCategoriesFilter: Filter<Category> {

    companion object {
        private const val CATEGORY_PARENT_ID = 50
    }

    /**
     * A null parent id never matches, so root categories are rejected.
     */
    override fun filter(input: Category): Boolean = input.parentId?.let { it == CATEGORY_PARENT_ID } ?: false
}
