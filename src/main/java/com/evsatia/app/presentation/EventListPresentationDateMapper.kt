/*
 * Turns an event's start and end dates into the short list label. It compares them by CalendarDate
 * day and formats them with the Spanish locale, giving one day or a range.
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
 * Provides a date representation for the event list: a single day, or a range when the event spans several days.
 */
class EventListPresentationDateMapper(private val context: Context) : Mapper<Event, String?> {

    override fun map(input: Event): String? {
        val start = input.startDate
        val end = input.endDate

        // Times on the same day count as one day. For example, 10:00 to 18:00 on one date yields
        // only the start day, not a range.
        if (start != null && end != null && (CalendarDate.fromDate(start) != CalendarDate.fromDate(end))) {
            return context.string(R.string.event_list_date_range,
                    start.format(DATE_FORMAT, locale = Constants.SPANISH_LOCALE),
                    end.format(DATE_FORMAT, locale = Constants.SPANISH_LOCALE))
        } else {
            // This is null when there is no start date. A missing end falls back to the start day
            // alone.
            return start?.format(DATE_FORMAT, locale = Constants.SPANISH_LOCALE)
        }
    }

    companion object {
        private const val DATE_FORMAT = "d MMM"
    }
}
