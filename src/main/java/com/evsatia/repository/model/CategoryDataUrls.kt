/*
 * Pairs two nullable link strings, self and collection, nested inside CategoryData.
 */
package com.evsatia.repository.model

data class CategoryDataUrls(
    val self: String?,
    val collection: String?,
)
