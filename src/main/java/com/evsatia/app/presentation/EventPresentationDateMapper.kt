/*
 * Turns an event's start and end dates into the detail screen's date text. It picks one of three
 * string resources depending on whether a video URL is set, whether both dates exist, and whether
 * they fall on the same CalendarDate day. Every part is formatted with the Spanish locale.
 */
package com.evsatia.app.presentation

import android.content.Context
import com.evsatia.app.R
import com.evsatia.app.extensions.format
import com.evsatia.app.extensions.string
import com.evsatia.app.utils.Constants
import com.evsatia.domain.model.Event
import com.evsatia.domain.model.Mapper

/**
 * Provides a date representation for the event detail: a single day with its hours, a range of days,
 * or only the start day when there is a video or no end date.
 */
class EventPresentationDateMapper(private val context: Context) : Mapper<Event, String?> {

    override fun map(input: Event): String? {
        val start = input.startDate
        val end = input.endDate

        // Any non-null video URL sends the event to the fallback, even when both dates are
        // present.
        if (input.videoUrl == null && start != null && end != null) {
            // On a single day, for example 09:00 to 13:00, the day, month and year come from the
            // start, and both hours are shown.
            if (CalendarDate.fromDate(start) == CalendarDate.fromDate(end)) {
                return context.string(R.string.event_detail_date_single_day,
                        start.format(DATE_FORMAT_DAY, locale = Constants.SPANISH_LOCALE),
                        start.format(DATE_FORMAT_MONTH_YEAR, locale = Constants.SPANISH_LOCALE),
                        start.format(DATE_FORMAT_HOUR, locale = Constants.SPANISH_LOCALE),
                        end.format(DATE_FORMAT_HOUR, locale = Constants.SPANISH_LOCALE))
            } else {
                // Different days show the start and end day, each with its month and year, and no
                // hours.
                return context.string(R.string.event_detail_date_range,
                        start.format(DATE_FORMAT_DAY, locale = Constants.SPANISH_LOCALE),
                        start.format(DATE_FORMAT_MONTH_YEAR, locale = Constants.SPANISH_LOCALE),
                        end.format(DATE_FORMAT_DAY, locale = Constants.SPANISH_LOCALE),
                        end.format(DATE_FORMAT_MONTH_YEAR, locale = Constants.SPANISH_LOCALE))
            }
        } else {
            // This is null only when there is no start date.
            return start?.let {
                context.string(R.string.event_detail_date_fallback,
                        start.format(DATE_FORMAT_DAY, locale = Constants.SPANISH_LOCALE),
                        start.format(DATE_FORMAT_MONTH_YEAR, locale = Constants.SPANISH_LOCALE))
            }
        }
    }

    companion object {
        private const val DATE_FORMAT_MONTH_YEAR = "MMMM yyyy"
        private const val DATE_FORMAT_DAY = "dd"
        private const val DATE_FORMAT_HOUR = "HH:mm"
    }
}
