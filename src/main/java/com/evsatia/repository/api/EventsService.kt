/*
 * Retrofit endpoints for events: a paged list that can be filtered, and a single event looked up
 * by the id in the path.
 */
package com.evsatia.repository.api

import com.evsatia.repository.model.EventData
import com.evsatia.repository.model.EventsResponseData

import io.reactivex.Single

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface EventsService {

    /**
     * Retrofit leaves out null arguments, so unset filters are not sent. List arguments are sent
     * as one repeated query parameter per element.
     */
    @GET("events")
    fun getEvents(
        @Query("per_page") perPage: Int,
        @Query("page") page: Int,
        @Query("start_date") startDate: String?,
        @Query("end_date") endDate: String?,
        @Query("search") search: String?,
        @Query("categories") categories: List<Int>?,
        @Query("organizer") organizers: List<Int>?
    ): Single<EventsResponseData>

    @GET("events/{id}")
    fun getEventById(@Path("id") id: Int): Single<EventData>

}
