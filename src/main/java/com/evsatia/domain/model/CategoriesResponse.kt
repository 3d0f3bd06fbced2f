/*
 * A page of categories with total and totalPages counts, all nullable.
 */
package com.evsatia.domain.model

data class CategoriesResponse(
        val categories: List<Category>?,
        val total: Int?,
        val totalPages: Int?
)
