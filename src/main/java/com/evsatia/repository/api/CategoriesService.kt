/*
 * Retrofit endpoint that fetches one page of categories, with page size and page number sent as
 * query parameters.
 */
package com.evsatia.repository.api

import com.evsatia.repository.model.CategoriesResponseData

import io.reactivex.Single

import retrofit2.http.GET
import retrofit2.http.Query

interface CategoriesService {

    @GET("categories")
    fun getCategories(@Query("per_page") perPage: Int, @Query("page") page: Int):
            Single<CategoriesResponseData>

}
