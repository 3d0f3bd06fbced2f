/*
 * Builds Retrofit service implementations against one fixed base URL. Each one combines a Gson
 * converter, an OkHttp client with timeouts and body logging, and an RxJava 2 call adapter, so
 * service methods can return Single. Each call builds a new Gson, client and Retrofit instance.
 */
package com.evsatia.repository.api

import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

object ServiceCreator {
    const val BASE_URL = "http://www.events.example/wp-json/tribe/events/v1/"
    const val HTTP_CONNECT_TIMEOUT = 6000L
    const val HTTP_READ_TIMEOUT = 10000L
    const val API_DATE_PATTERN = "yyyy-MM-dd HH:mm:ss"

    /**
     * The type is reified so its class is known at runtime for create. T must be an interface with
     * Retrofit annotations.
     */
    inline fun <reified T> createService(): T {
        val gson = GsonBuilder().apply {
            // This binds a JSON key such as start_date to a field named startDate.
            setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
            // Date fields are parsed and written with this pattern only.
            setDateFormat(API_DATE_PATTERN)
        }.create()

        // Timeouts are given in milliseconds
        val client = OkHttpClient().newBuilder().apply {
            connectTimeout(HTTP_CONNECT_TIMEOUT, TimeUnit.MILLISECONDS)
            readTimeout(HTTP_READ_TIMEOUT, TimeUnit.MILLISECONDS)
            // Every request and response is logged with its headers and full body.
            addInterceptor(HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY))
        }.build()

        return Retrofit.Builder()
            .baseUrl(BASE_URL)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .client(client)
            .build()
            .create(T::class.java)
    }
}
