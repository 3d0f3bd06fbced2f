/*
 * A source of categories, fetched one page at a time as an Rx Single.
 */
package com.evsatia.domain.repository

import com.evsatia.domain.model.CategoriesResponse
import io.reactivex.Single

interface CategoriesRepository {
    fun getCategories(itemsPerPage: Int, page: Int): Single<CategoriesResponse>
}
