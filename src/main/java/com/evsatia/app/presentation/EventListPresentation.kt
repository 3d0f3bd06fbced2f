/*
 * Holds the display-ready fields of one event for the list. Every field is nullable, and the color
 * is a packed color int.
 */
package com.evsatia.app.presentation

import android.support.annotation.ColorInt

data class EventListPresentation(
        val id: Int?,
        val title: String?,
        val description: String?,
        val imageUrl: String?,
        val thumbnailImageUrl: String?,
        val date: String?,
        val category: String?,
        @ColorInt val color: Int?
)
