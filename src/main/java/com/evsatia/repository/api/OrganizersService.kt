/*
 * Retrofit endpoint that fetches one page of organizers, with page size and page number sent as
 * query parameters.
 */
package com.evsatia.repository.api

import com.evsatia.repository.model.OrganizersResponseData

import io.reactivex.Single

import retrofit2.http.GET
import retrofit2.http.Query

interface OrganizersService {

    @GET("organizers")
    fun getOrganizers(@Query("per_page") perPage: Int, @Query("page") page: Int):
            Single<OrganizersResponseData>

}
