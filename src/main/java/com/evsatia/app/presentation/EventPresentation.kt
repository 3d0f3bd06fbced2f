/*
 * Holds the display-ready fields of one event for its detail screen. All fields are nullable, and
 * it adds video URL, organizer, venue and share text.
 */
package com.evsatia.app.presentation

import android.support.annotation.ColorInt

data class EventPresentation(
        val id: Int?,
        val title: String?,
        val description: String?,
        val imageUrl: String?,
        val videoUrl: String?,
        val organizer: String?,
        val category: String?,
        val venue: String?,
        val date: String?,
        @ColorInt val color: Int?,
        val shareText: String?
)
