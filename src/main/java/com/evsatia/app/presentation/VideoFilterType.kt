/*
 * Tells whether a VideoFilter was built from a category or an organizer.
 */
package com.evsatia.app.presentation

enum class VideoFilterType {
    CATEGORY, ORGANIZER
}
