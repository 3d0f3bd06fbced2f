package com.evsatia.app

import android.graphics.Color
import com.evsatia.app.AppDriver.launch
import com.evsatia.app.AppDriver.waitUntil
import com.evsatia.app.TestData.data
import com.evsatia.app.TestData.event
import com.evsatia.app.di.AppInjector
import com.evsatia.app.extensions.color
import com.evsatia.app.extensions.today
import com.evsatia.app.presentation.CalendarDate
import com.evsatia.app.presentation.EventColorCategoryMapper
import com.evsatia.app.presentation.EventListPresentationDateMapper
import com.evsatia.app.presentation.EventListTitleDateMapper
import com.evsatia.app.presentation.EventPresentationCategoryMapper
import com.evsatia.app.presentation.EventPresentationDateMapper
import com.evsatia.app.presentation.EventShareTextMapper
import com.evsatia.app.presentation.Success
import com.evsatia.domain.model.Category
import com.evsatia.domain.model.Event
import com.evsatia.domain.model.Organizer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.Date
import java.util.GregorianCalendar

@RunWith(RobolectricTestRunner::class)
class PresentationRulesTest {

  private val context = RuntimeEnvironment.getApplication()

  private fun date(day: Int, hour: Int = 10): Date = GregorianCalendar(2026, 11, day, hour, 0).time

  private fun event(start: Date?, end: Date?, video: String? = null, categories: List<Category>? = null, share: String? = null) =
    Event(1, "Concierto", null, start, end, categories, Organizer(1, "Universidad de Sevilla", "US"), null, null, video, share)

  @Test
  fun listDatesShowOneDayOrARangeOfDays() {
    val mapper = EventListPresentationDateMapper(context)
    val single = mapper.map(event(date(17, 9), date(17, 21)))!!
    val range = mapper.map(event(date(17), date(19)))!!
    assertEquals("$single - ${mapper.map(event(date(19), null))}", range)
    assertEquals(single, mapper.map(event(date(17), null)))
    assertNull(mapper.map(event(null, date(17))))
  }

  @Test
  fun detailDatesShowHoursOnOneDayARangeOverSeveralAndTheDayAloneForVideos() {
    val mapper = EventPresentationDateMapper(context)
    assertEquals("17 de diciembre 2026, de 19:00 a 21:30",
      mapper.map(event(date(17, 19), GregorianCalendar(2026, 11, 17, 21, 30).time)))
    assertEquals("Del 30 de diciembre 2026 al 02 de enero 2027",
      mapper.map(event(date(30), GregorianCalendar(2027, 0, 2, 12, 0).time)))
    assertEquals("17 de diciembre 2026", mapper.map(event(date(17, 19), date(17, 21), video = "http://v.mp4")))
    assertEquals("17 de diciembre 2026", mapper.map(event(date(17, 19), null)))
  }

  @Test
  fun listTitlesSayTodayOrTheDayAndMonth() {
    val mapper = EventListTitleDateMapper(context)
    assertEquals("Hoy", mapper.map(today))
    assertEquals("05 de marzo", mapper.map(CalendarDate(5, 2, 2030)))
  }

  @Test
  fun theFirstMainCategoryGivesTheColourAndTheCategoryLine() {
    val colours = EventColorCategoryMapper(context)
    val concert = listOf(Category(103, "Conciertos", 2), Category(2, "Música", 50), Category(7, "Artes escénicas", 50))
    assertEquals(context.color(R.color.categoryMusicColor), colours.map(event(null, null, categories = concert)))
    assertEquals(context.color(R.color.categoryScenicColor), colours.map(event(null, null, categories = concert.reversed())))
    assertEquals(Color.BLACK, colours.map(event(null, null, categories = listOf(Category(99, "Otra", 50)))))
    assertEquals(Color.BLACK, colours.map(event(null, null)))
    assertEquals("Música | US", EventPresentationCategoryMapper().map(event(null, null, categories = concert)))
  }

  @Test
  fun theShareTextHoldsTitleAndUrlAndIsNullWithoutUrl() {
    assertEquals("Concierto\nhttp://e/1", EventShareTextMapper().map(event(null, null, share = "http://e/1")))
    assertNull(EventShareTextMapper().map(event(null, null)))
  }

  @Test
  fun dataHoldersGatherEveryPage() {
    launch(data((1..230).map { event(it, "Evento $it", 0) }))
    val events = AppInjector.injectEventsDataHolder()
    waitUntil { (events.value as? Success)?.result?.size == 230 }
    assertEquals((1..230).toList(), (events.value as Success).result.map { it.id })
  }
}
