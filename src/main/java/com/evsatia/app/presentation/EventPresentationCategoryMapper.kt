package com.evsatia.app.presentation

import com.evsatia.domain.model.Event
import com.evsatia.domain.model.Mapper

/**
 * Provides a category representation for the event: the main category name and the organizer acronym.
 */
class EventPresentationCategoryMapper : Mapper<Event, String?> {
    /**
     * Always returns a string. Only the first category whose parentId equals
     * MAIN_CATEGORY_PARENT_ID is used.
     */
    override fun map(input: Event): String? {
        val category = input.categories?.find { it.parentId == MAIN_CATEGORY_PARENT_ID }?.name
        val organizer = input.organizer?.acronym
        return "$category | $organizer"
    }

    companion object {
        private const val MAIN_CATEGORY_PARENT_ID = 50
    }
}
