package com.evsatia.repository.model

import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * Event venue data. The venue image is described by [ImageData].
 */

data class VenueData(
        val id: Int?,
        val globalId: String?,
        val globalIdLineage: List<String>?,
        val author: String?,
        val date: Date?,
        val dateUtc: Date?,
        val modified: Date?,
        val modifiedUtc: Date?,
        val status: String?,
        val url: String?,
        val venue: String?,
        val description: String?,
        val excerpt: String?,
        val slug: String?,
        val image: ImageData?,
        val showMap: Boolean?,
        val showMapLink: Boolean?,
        val address: String?,
        val city: String?,
        val country: String?,
        val province: String?,
        val state: String?,
        val zip: String?,
        val phone: String?,
        val website: String?,
        @SerializedName("stateprovince") val stateProvince: String?,
        val geoLat: Double?,
        val geoLong: Double?
)
