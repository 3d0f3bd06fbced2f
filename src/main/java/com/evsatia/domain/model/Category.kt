/*
 * One category's id, name and parentId, each nullable.
 */
package com.evsatia.domain.model

data class Category(
        val id: Int?,
        val name: String?,
        val parentId: Int?
)
