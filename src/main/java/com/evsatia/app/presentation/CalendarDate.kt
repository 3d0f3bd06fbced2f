/*
 * Holds a day, zero-based month (as read from Calendar.MONTH) and year, orders dates field by
 * field, and steps them by converting to a Date, applying the Date inc or dec extension, and
 * reading the result back with fromDate.
 */
package com.evsatia.app.presentation

import com.evsatia.app.extensions.dec
import com.evsatia.app.extensions.inc
import java.io.Serializable
import java.util.Calendar
import java.util.Date

data class CalendarDate(val day: Int, val month: Int, val year: Int): Serializable {

    /**
     * Checks year, then month, then day. For example, (5, 2, 2020) against (9, 1, 2020) gives 1
     * because month 2 beats 1, and anything neither greater nor equal gives -1.
     */
    operator fun compareTo(calendarDate: CalendarDate): Int = when {
        year > calendarDate.year -> 1
        year == calendarDate.year && month > calendarDate.month -> 1
        year == calendarDate.year && month == calendarDate.month && day > calendarDate.day -> 1
        this == calendarDate -> 0
        else -> -1
    }

    operator fun inc(): CalendarDate = fromDate(this.toDate().inc())

    operator fun dec(): CalendarDate = fromDate(this.toDate().dec())

    /**
     * Starts from the current instant in the default time zone and overwrites only the date and
     * time fields set below.
     */
    fun toDate(): Date {
        val calendar = Calendar.getInstance()
        calendar.set(Calendar.YEAR, year)
        calendar.set(Calendar.MONTH, month)
        calendar.set(Calendar.DAY_OF_MONTH, day)

        calendar.set(Calendar.HOUR, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        return calendar.time
    }

    companion object {
        fun fromCalendar(calendar: Calendar): CalendarDate = CalendarDate(
                day = calendar.get(Calendar.DAY_OF_MONTH),
                month = calendar.get(Calendar.MONTH),
                year = calendar.get(Calendar.YEAR))

        fun fromDate(date: Date): CalendarDate {
            val calendar = Calendar.getInstance()
            calendar.time = date
            return fromCalendar(calendar)
        }
    }
}
