package com.evsatia.app.presentation

import com.evsatia.domain.model.Category

/**
 * Keeps the event's main categories, those under parent 50, which define its related events.
 */
class EventRelatedCategoriesFilter : Filter<Category> {

    override fun filter(input: Category): Boolean = input.parentId == MAIN_CATEGORY_PARENT_ID

    companion object {
        private const val MAIN_CATEGORY_PARENT_ID = 50
    }
}
