/*
 * Holds a category list plus total and totalPages counts, all nullable.
 */
package com.evsatia.repository.model

data class CategoriesResponseData(
    val categories: List<CategoryData>?,
    val total: Int?,
    val totalPages: Int?,
)
