/*
 * Carries one category's identifiers, text, parent id, count and links; every field may be null.
 */
package com.evsatia.repository.model

data class CategoryData(
    val id: Int?,
    val name: String?,
    val slug: String?,
    val taxonomy: String?,
    val description: String?,
    val parent: Int?,
    val count: Int?,
    val url: String?,
    val urls: CategoryDataUrls?,
)
