/*
 * Checks the calendar presentation rules on their own: CalendarDate stepping and ordering, how
 * CalendarDayPresentationMapper counts events per day, how FutureEventsMutator moves running
 * events to today, how EventsDayFilter and EventsDayOrderingMapper pick and order a day's events,
 * and the month grid of CalendarViewAdapter. GregorianCalendar months are zero-based, so 11 is
 * December and 0 is January, and CalendarDate uses the same numbering, as the year-end step shows.
 */
package com.evsatia.app

import com.evsatia.app.extensions.today
import com.evsatia.app.presentation.CalendarDate
import com.evsatia.app.presentation.CalendarDayPresentation
import com.evsatia.app.presentation.CalendarDayPresentationMapper
import com.evsatia.app.presentation.EventsDayFilter
import com.evsatia.app.presentation.EventsDayOrderingMapper
import com.evsatia.app.presentation.FutureEventsMutator
import com.evsatia.app.ui.calendar.CalendarViewAdapter
import com.evsatia.domain.model.Event
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class CalendarRulesTest {

  /**
   * The default 10:00 hour keeps events on the same day apart only when a test sets the hour.
   */
  private fun date(day: Int, month: Int, year: Int = 2026, hour: Int = 10): Date = GregorianCalendar(year, month, day, hour, 0).time

  /**
   * Only id, title, start and end are filled; everything else is null.
   */
  private fun event(id: Int, start: Date?, end: Date?) = Event(id, "E$id", null, start, end, null, null, null, null, null, null)

  /**
   * Dates relative to now, for the rules that depend on today.
   */
  private fun daysFromToday(days: Int, hour: Int = 10): Date =
    Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, days); set(Calendar.HOUR_OF_DAY, hour) }.time

  @Test
  fun calendarDatesCompareAndStepAcrossMonthAndYearEnds() {
    // 31 December 2026 steps to 1 January 2027 and back; 2028 is a leap year, so 1 March steps
    // back to 29 February.
    assertEquals(CalendarDate(1, 0, 2027), CalendarDate(31, 11, 2026).inc())
    assertEquals(CalendarDate(31, 11, 2026), CalendarDate(1, 0, 2027).dec())
    assertEquals(CalendarDate(29, 1, 2028), CalendarDate(1, 2, 2028).dec())
    assertTrue(CalendarDate(1, 0, 2027) > CalendarDate(31, 11, 2026))
    assertTrue(CalendarDate(30, 4, 2026) < CalendarDate(1, 5, 2026))
    assertEquals(0, CalendarDate(5, 5, 2026).compareTo(CalendarDate(5, 5, 2026)))
  }

  @Test
  fun eventsCountOnEveryDayOfTheirSpan() {
    // Event 1 counts on 30 December, 31 December and 1 January, event 2 only on the 31st, and
    // event 3 has no end and is not counted at all, giving 1, 2 and 1. The result is sorted first
    // because the mapper's order is not part of the check.
    val counts = CalendarDayPresentationMapper().map(listOf(
      event(1, date(30, 11), date(1, 0, 2027)), event(2, date(31, 11, hour = 9), date(31, 11, hour = 23)),
      event(3, date(5, 11), null)))
    assertEquals(listOf(CalendarDayPresentation(CalendarDate(30, 11, 2026), 1), CalendarDayPresentation(CalendarDate(31, 11, 2026), 2),
      CalendarDayPresentation(CalendarDate(1, 0, 2027), 1)), counts.sortedBy { it.calendarDate.toDate() })
  }

  @Test
  fun eventsThatStartedBeforeTodayCountFromToday() {
    // The running event began three days ago and ends tomorrow, so after the mutator it counts
    // only today and tomorrow. The coming event adds the day after tomorrow and passes through the
    // mutator unchanged.
    val running = event(1, daysFromToday(-3), daysFromToday(1))
    val coming = event(2, daysFromToday(2), daysFromToday(2, hour = 12))
    val counted = CalendarDayPresentationMapper().map(listOf(running, coming).map(FutureEventsMutator()::map))
    assertEquals(setOf(today, today.inc(), today.inc().inc()), counted.map { it.calendarDate }.toSet())
    assertEquals(coming, FutureEventsMutator().map(coming))
  }

  @Test
  fun aDayHoldsTheEventsWhoseSpanCoversItInStartOrder() {
    val day = CalendarDate(17, 11, 2026)
    val filter = EventsDayFilter(day)
    // An event counts on the day it ends and on the day it starts, but not if it starts later, and
    // never without an end date.
    assertTrue(filter.filter(event(1, date(15, 11), date(17, 11))))
    assertTrue(filter.filter(event(2, date(17, 11), date(20, 11))))
    assertFalse(filter.filter(event(3, date(18, 11), date(20, 11))))
    assertFalse(filter.filter(event(4, date(17, 11), null)))
    val ordered = EventsDayOrderingMapper().map(listOf(event(1, date(17, 11, hour = 19), null),
      event(2, date(15, 11), null), event(3, date(17, 11, hour = 9), null)))
    // Ordered by start: event 2 on the 15th, then event 3 at 9:00 and event 1 at 19:00 on the
    // 17th.
    assertEquals(listOf(2, 3, 1), ordered.map { it.id })
  }

  @Test
  fun theMonthGridStartsOnTheMondayOfTheWeekOfTheFirst() {
    val adapter = CalendarViewAdapter {}
    val february = Calendar.getInstance(Locale("es", "ES")).apply { set(2026, Calendar.FEBRUARY, 20) }
    adapter.setCalendar(february)
    // February 2026 begins on a Sunday, so the six cells from Monday to Saturday are of type 1 and
    // position 6 is the 1st. The 28 days fill positions 6 to 33, and position 34 is type 1 again,
    // within 42 cells (six weeks).
    assertEquals(42, adapter.itemCount)
    assertEquals((0..5).map { 1 } + 0, (0..6).map { adapter.getItemViewType(it) })
    assertEquals(0, adapter.getItemViewType(33))
    assertEquals(1, adapter.getItemViewType(34))
    // setCalendar leaves the passed calendar's day of month as it was.
    assertEquals(20, february.get(Calendar.DAY_OF_MONTH))
    adapter.setCalendar(february.apply { set(2026, Calendar.JUNE, 10) })
    // June 2026 begins on a Monday, so position 0 is already a day of the month.
    assertEquals(0, adapter.getItemViewType(0))
  }
}
