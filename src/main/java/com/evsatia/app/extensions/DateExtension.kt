package com.evsatia.app.extensions

import com.evsatia.app.presentation.CalendarDate
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

fun Date.format(pattern: String, locale: Locale = Locale.getDefault()): String =
    SimpleDateFormat(pattern, locale).format(this)

/**
 * One day later.
 */
operator fun Date.inc(): Date = addDays(1)

/**
 * One day earlier.
 */
operator fun Date.dec(): Date = addDays(-1)

private fun Date.addDays(days: Int): Date =
    Calendar.getInstance().apply {
      time = this@addDays
      add(Calendar.DAY_OF_MONTH, days)
    }.time

/**
 * Read anew on each get, so it follows the clock.
 */
val today: CalendarDate
  get() = CalendarDate.fromDate(Date())
