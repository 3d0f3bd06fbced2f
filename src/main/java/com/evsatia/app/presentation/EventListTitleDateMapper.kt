/*
 * Turns a calendar day into the header label for the event list. A day equal to today gets a fixed
 * label; any other day gets a two-digit day and the full month name in the Spanish locale.
 */
package com.evsatia.app.presentation

import android.content.Context
import com.evsatia.app.R
import com.evsatia.app.extensions.format
import com.evsatia.app.extensions.string
import com.evsatia.app.extensions.today
import com.evsatia.app.utils.Constants
import com.evsatia.domain.model.Mapper

/**
 * Provides a date title for the event list, with a dedicated label for today.
 */
class EventListTitleDateMapper(private val context: Context) : Mapper<CalendarDate, String> {
    override fun map(input: CalendarDate): String {
        // The comparison uses CalendarDate equality against the imported today value.
        if (input == today) {
            return context.string(R.string.event_list_date_indicator_today)
        } else {
            // The 5th of a month gives day "05" here. The month comes from "MMMM", and both parts
            // fill the indicator string's placeholders.
            val day = input.toDate().format(DATE_FORMAT_DAY, locale = Constants.SPANISH_LOCALE)
            val month = input.toDate().format(DATE_FORMAT_MONTH, locale = Constants.SPANISH_LOCALE)

            return context.string(R.string.event_list_date_indicator, day, month)
        }
    }

    companion object {
        private const val DATE_FORMAT_MONTH = "MMMM"
        private const val DATE_FORMAT_DAY = "dd"
    }
}
