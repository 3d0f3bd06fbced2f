/*
 * One event's fields, all nullable, including Date start and end, nested categories, organizer and
 * image, and text URLs.
 */
package com.evsatia.domain.model

import java.util.Date

data class Event(
        val id: Int?,
        val title: String?,
        val description: String?,
        val startDate: Date?,
        val endDate: Date?,
        val categories: List<Category>?,
        val organizer: Organizer?,
        val venue: String?,
        val image: Image?,
        val videoUrl: String?,
        val shareUrl: String?
)
