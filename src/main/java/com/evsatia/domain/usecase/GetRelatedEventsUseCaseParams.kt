/*
 * Inputs for the related-events lookup: excluded id, count and categories.
 */
package com.evsatia.domain.usecase

data class GetRelatedEventsUseCaseParams(val originalEventId: Int, val numberOfItems: Int, val relatedCategories: List<Int>)
