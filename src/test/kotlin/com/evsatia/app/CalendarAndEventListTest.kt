/*
 * Drives the main screen's calendar and its day event list against five events dated by days from
 * today, checking per-day counts, today's marker, month paging, day paging and the intents that
 * open an event's detail. Each test starts the main activity with startMain, then reads views
 * through screenView, items and text. Event data loads asynchronously, so each check first waits
 * with waitUntil for the views to show it. The private extensions find calendar cells by their
 * printed day number and read the list's titles, so assertions compare visible text rather than
 * adapter state.
 */
package com.evsatia.app

import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.View
import com.evsatia.app.AppDriver.idle
import com.evsatia.app.AppDriver.items
import com.evsatia.app.AppDriver.screenView
import com.evsatia.app.AppDriver.startMain
import com.evsatia.app.AppDriver.text
import com.evsatia.app.AppDriver.waitUntil
import com.evsatia.app.TestData.data
import com.evsatia.app.TestData.event
import com.evsatia.app.extensions.format
import com.evsatia.app.extensions.today
import com.evsatia.app.ui.base.MainActivity
import com.evsatia.app.ui.calendar.CalendarFragment
import com.evsatia.app.ui.detail.EventDetailActivity
import com.evsatia.app.ui.events.EventListFragment
import com.evsatia.app.utils.Constants
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class CalendarAndEventListTest {

  /**
   * Offsets are days from today: events 1 and 3 fall today, event 2 runs from yesterday to
   * tomorrow, event 4 covers days 3 and 4 ahead, and event 5 is five days back. So today holds
   * three events, tomorrow only Festival, and two days ahead nothing.
   */
  private val events = data(
    event(1, "Noche", 0, start = "19:00", end = "21:00"),
    event(2, "Festival", -1, endDay = 1, description = "Tres días de teatro"),
    event(3, "Mañana", 0, start = "11:00"),
    event(4, "Exposición", 3, endDay = 4),
    event(5, "Pasado", -5)
  )

  /**
   * Keeps only grid items that contain a tvDay view, so the day lookups below skip any other item
   * type.
   */
  private fun MainActivity.days(): List<View> = screenView<RecyclerView>(R.id.rvCalendar).items()
    .filter { it.findViewById<View>(R.id.tvDay) != null }

  /**
   * Takes the first cell whose tvDay text equals the number; first throws if no cell matches.
   */
  private fun MainActivity.day(day: Int): View = days().first { it.text(R.id.tvDay) == day.toString() }

  private fun MainActivity.listTitles(): List<String> =
    screenView<RecyclerView>(R.id.rvEvents).items().map { it.text(R.id.tvEventTitle) }

  @Test
  fun calendarCountsComingEventsPerDayMarksTodayStepsMonthsAndOpensDaysAndEvents() {
    val main = startMain(events)
    // Today counts 3: events 1, 2 and 3 cover it, and the past event 5 is not counted.
    waitUntil { main.day(today.day).text(R.id.tvEventsNumber) == "3" }
    val todayCell = main.day(today.day)
    assertEquals(View.VISIBLE, todayCell.findViewById<View>(R.id.viewSelected)!!.visibility)
    assertEquals(1, main.days().count { it.findViewById<View>(R.id.viewSelected)!!.visibility == View.VISIBLE })
    // Yesterday shows no count even though Festival started then, since running events are counted
    // from today on. The guard skips this on the 1st, when yesterday is not in the shown month.
    if (today.day > 1) assertEquals("", main.day(today.day - 1).text(R.id.tvEventsNumber))
    // Start order: Festival began yesterday, Mañana at 11:00 and Noche at 19:00.
    assertEquals(listOf("Festival", "Mañana", "Noche"), main.listTitles())

    val month = main.screenView<View>(R.id.tvMonth)
    val calendar = Calendar.getInstance()
    // A separate Calendar is stepped in line with each arrow click and formatted in the Spanish
    // locale, so the expected title follows the screen month by month.
    fun monthTitle() = calendar.time.format("MMMM, yyyy", Constants.SPANISH_LOCALE).capitalize()
    assertEquals(monthTitle(), month.text(R.id.tvMonth))
    main.screenView<View>(R.id.ivNextMonth).performClick()
    calendar.add(Calendar.MONTH, 1)
    assertEquals(monthTitle(), month.text(R.id.tvMonth))
    main.screenView<View>(R.id.ivPreviousMonth).performClick()
    main.screenView<View>(R.id.ivPreviousMonth).performClick()
    calendar.add(Calendar.MONTH, -2)
    assertEquals(monthTitle(), month.text(R.id.tvMonth))
    // Returns to the current month so that today's cell exists for the clicks below.
    main.screenView<View>(R.id.ivNextMonth).performClick()

    // A day without events keeps the calendar on screen, while today's cell opens the event list.
    if (today.day > 1) {
      main.day(today.day - 1).performClick()
      idle()
      assertTrue(main.navigator.currentFragment is CalendarFragment)
    }
    main.day(today.day).performClick()
    idle()
    assertTrue(main.navigator.currentFragment is EventListFragment)
    main.onBackPressed()
    main.screenView<View>(R.id.ivSeeAll).performClick()
    idle()
    assertTrue(main.navigator.currentFragment is EventListFragment)
    main.onBackPressed()

    // Item 1 is Mañana, whose id is 3, so the started detail intent carries 3.
    main.screenView<RecyclerView>(R.id.rvEvents).items()[1].performClick()
    val detail = shadowOf(main).nextStartedActivity
    assertEquals(EventDetailActivity::class.java.name, detail.component!!.className)
    assertEquals(3, detail.getIntExtra("extra:event_id", 0))
  }

  @Test
  fun eventListShowsTheDaysEventsInOrderWithAHeaderStepsDaysAndOpensDetails() {
    val main = startMain(events)
    main.screenView<View>(R.id.ivSeeAll).performClick()
    idle()
    waitUntil { main.listTitles().size == 3 }
    assertEquals(listOf("Festival", "Mañana", "Noche"), main.listTitles())
    val first = main.screenView<RecyclerView>(R.id.rvEvents).items()[0]
    assertEquals("Tres días de teatro", first.text(R.id.tvEventDescription))
    assertEquals("Hoy", main.screenView<View>(R.id.tvSelectedDate).text(R.id.tvSelectedDate))
    assertEquals("Calendario", main.findViewById<Toolbar>(R.id.toolbar)!!.title)
    // The previous-day arrow is invisible on today, so the list cannot step into past days.
    assertEquals(View.INVISIBLE, main.screenView<View>(R.id.ivPreviousDay).visibility)

    main.screenView<View>(R.id.ivNextDay).performClick()
    waitUntil { main.listTitles() == listOf("Festival") }
    // Away from today, the title becomes the day and the Spanish month name, such as "11 de
    // enero".
    val tomorrow = today.inc().toDate()
    assertEquals("${tomorrow.format("dd")} de ${tomorrow.format("MMMM", Constants.SPANISH_LOCALE)}",
      main.screenView<View>(R.id.tvSelectedDate).text(R.id.tvSelectedDate))
    assertEquals(View.VISIBLE, main.screenView<View>(R.id.ivPreviousDay).visibility)
    assertEquals(View.GONE, main.screenView<View>(R.id.tvNoResults).visibility)

    main.screenView<View>(R.id.ivNextDay).performClick()
    waitUntil { main.listTitles().isEmpty() }
    assertEquals(View.VISIBLE, main.screenView<View>(R.id.tvNoResults).visibility)

    // Two steps back from two days ahead return to today, where item 2 is Noche with id 1.
    main.screenView<View>(R.id.ivPreviousDay).performClick()
    main.screenView<View>(R.id.ivPreviousDay).performClick()
    waitUntil { main.listTitles().size == 3 }
    main.screenView<RecyclerView>(R.id.rvEvents).items()[2].performClick()
    assertEquals(1, shadowOf(main).nextStartedActivity.getIntExtra("extra:event_id", 0))
  }
}
