/*
 * Holds one event record as a plain value; every property is nullable and has no default, so each
 * must be passed, possibly as null, and readers must handle any missing field.
 */
package com.evsatia.repository.model

import java.util.Date

/**
 * As a data class, its equality and hashing cover all of these properties, with lists compared by
 * content and nested types by their own equals; copy() keeps the same Date and list instances.
 */
data class EventData(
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
    val restUrl: String?,
    val title: String?,
    val description: String?,
    val excerpt: String?,
    val slug: String?,
    val image: ImageData?,
    val allDay: Boolean?,
    val startDate: Date?,
    val startDateDetails: DateDetailsData?,
    val endDate: Date?,
    val endDateDetails: DateDetailsData?,
    val utcStartDate: Date?,
    val utcStartDateDetails: DateDetailsData?,
    val utcEndDate: Date?,
    val utcEndDateDetails: DateDetailsData?,
    val timezone: String?,
    val timezoneAbbr: String?,
    val cost: String?,
    val costDetails: CostDetailsData?,
    val website: String?,
    val showMap: Boolean?,
    val showMapLink: Boolean?,
    val hideFromListings: Boolean?,
    val sticky: Boolean?,
    val featured: Boolean?,
    val categories: List<CategoryData>?,
    val tags: List<CategoryData>?,
    val venue: VenueData?,
    val organizer: List<OrganizerData>?
)
