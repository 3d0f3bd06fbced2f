/*
 * Checks the mappers that turn an Event into displayed dates, titles, colours, category lines and
 * share text, and the data holders that gather paged results. The mapper tests build Event objects
 * directly with December 2026 dates and compare the output either with literal Spanish text or
 * with the same mapper's output for another event. The data-holder tests either launch the app
 * with TestData or give the holder a repository that queues each request's Single emitter, so the
 * test decides when, and with what, every page answers. The last test points the API url system
 * property at a socket that never replies and restores it afterwards.
 */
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
import com.evsatia.app.presentation.CategoriesDataHolder
import com.evsatia.app.presentation.EventShareTextMapper
import com.evsatia.app.presentation.Success
import com.evsatia.app.presentation.VideosDataHolder
import com.evsatia.domain.model.CategoriesResponse
import com.evsatia.domain.model.Category
import com.evsatia.domain.model.Event
import com.evsatia.domain.model.EventsResponse
import com.evsatia.domain.model.Organizer
import com.evsatia.domain.repository.CategoriesRepository
import com.evsatia.domain.repository.EventsRepository
import com.evsatia.domain.usecase.GetCategoriesUseCase
import com.evsatia.domain.usecase.GetVideosUseCase
import com.evsatia.domain.usecase.PagedUseCaseParams
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.net.InetAddress
import java.net.ServerSocket
import java.net.SocketTimeoutException
import java.util.Date
import java.util.GregorianCalendar
import java.util.concurrent.CountDownLatch
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
class PresentationRulesTest {

  private val context = RuntimeEnvironment.getApplication()

  /**
   * Month 11 is December, because GregorianCalendar months start at 0.
   */
  private fun date(day: Int, hour: Int = 10): Date = GregorianCalendar(2026, 11, day, hour, 0).time

  /**
   * The organizer's third value, US, is what the category line shows after the category name.
   */
  private fun event(start: Date?, end: Date?, video: String? = null, categories: List<Category>? = null, share: String? = null) =
    Event(1, "Concierto", null, start, end, categories, Organizer(1, "Universidad de Sevilla", "US"), null, null, video, share)

  @Test
  fun listDatesShowOneDayOrARangeOfDays() {
    val mapper = EventListPresentationDateMapper(context)
    val single = mapper.map(event(date(17, 9), date(17, 21)))!!
    val range = mapper.map(event(date(17), date(19)))!!
    // A range is the single-day text of its start and of its end, joined by " - ".
    assertEquals("$single - ${mapper.map(event(date(19), null))}", range)
    // An event without an end shows like a one-day event, and one without a start maps to null.
    assertEquals(single, mapper.map(event(date(17), null)))
    assertNull(mapper.map(event(null, date(17))))
  }

  @Test
  fun detailDatesShowHoursOnOneDayARangeOverSeveralAndTheDayAloneForVideos() {
    val mapper = EventPresentationDateMapper(context)
    // One day with two times shows the hours; days that differ show a range, even across the year
    // end.
    assertEquals("17 de diciembre 2026, de 19:00 a 21:30",
      mapper.map(event(date(17, 19), GregorianCalendar(2026, 11, 17, 21, 30).time)))
    assertEquals("Del 30 de diciembre 2026 al 02 de enero 2027",
      mapper.map(event(date(30), GregorianCalendar(2027, 0, 2, 12, 0).time)))
    // An event with a video shows only its day, even when it has hours.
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
    // Conciertos has parent 2, while Música and Artes escénicas have parent 50. The first category
    // whose parent is 50 gives the colour: Música for this list and Artes escénicas for the
    // reversed list. A list without a known main category, or no list at all, gives black.
    val concert = listOf(Category(103, "Conciertos", 2), Category(2, "Música", 50), Category(7, "Artes escénicas", 50))
    assertEquals(context.color(R.color.categoryMusicColor), colours.map(event(null, null, categories = concert)))
    assertEquals(context.color(R.color.categoryScenicColor), colours.map(event(null, null, categories = concert.reversed())))
    assertEquals(Color.BLACK, colours.map(event(null, null, categories = listOf(Category(99, "Otra", 50)))))
    assertEquals(Color.BLACK, colours.map(event(null, null)))
    // The line names Música rather than Conciertos, followed by the organizer's short name.
    assertEquals("Música | US", EventPresentationCategoryMapper().map(event(null, null, categories = concert)))
  }

  @Test
  fun theShareTextHoldsTitleAndUrlAndIsNullWithoutUrl() {
    assertEquals("Concierto\nhttp://e/1", EventShareTextMapper().map(event(null, null, share = "http://e/1")))
    assertNull(EventShareTextMapper().map(event(null, null)))
  }

  @Test
  fun dataHoldersGatherEveryPage() {
    // The holder is done only when all 230 ids are there, in id order, so every page has to be
    // fetched and joined.
    launch(data((1..230).map { event(it, "Evento $it", 0) }))
    val events = AppInjector.injectEventsDataHolder()
    waitUntil { (events.value as? Success)?.result?.size == 230 }
    assertEquals((1..230).toList(), (events.value as Success).result.map { it.id })
  }

  @Test
  fun aShownListStaysAsItWasWhenTheDataIsFetchedAgain() {
    // Each request parks its emitter here, so the test answers pages by hand.
    val pages = LinkedBlockingQueue<SingleEmitter<CategoriesResponse>>()
    val categories = CategoriesDataHolder(GetCategoriesUseCase(object : CategoriesRepository {
      override fun getCategories(itemsPerPage: Int, page: Int) = Single.create<CategoriesResponse> { pages.put(it) }
    }))
    categories.fetch()
    pages.poll(10, TimeUnit.SECONDS)!!.onSuccess(CategoriesResponse(listOf(Category(2, "Música", 50)), 1, 1))
    waitUntil { categories.value is Success }
    val shown = (categories.value as Success).result
    categories.fetch()
    // The list handed out before the second fetch keeps its one category: fetching again does not
    // change a list that was already given out.
    assertEquals(listOf(2), shown.map { it.id })
  }

  @Test
  fun fetchingAgainWhileAPageIsBeingAddedStartsOverWithoutTheOldPages() {
    // Each request parks its page number with its emitter, so every page can be answered with its
    // own events.
    val pages = LinkedBlockingQueue<Pair<Int, SingleEmitter<EventsResponse>>>()
    val videos = VideosDataHolder(GetVideosUseCase(object : EventsRepository {
      override fun getEvents(itemsPerPage: Int, page: Int, startDate: Date?, endDate: Date?, search: String?,
                             categories: List<Int>?, organizers: List<Int>?) =
        Single.create<EventsResponse> { pages.put(page to it) }
      override fun getEventById(id: Int): Single<Event> = Single.never()
    }))
    // page(n) answers with a single event whose id is n.
    fun page(number: Int) = EventsResponse(listOf(event(null, null).copy(id = number)), 2, 2)
    val adding = CountDownLatch(1)
    val added = CountDownLatch(1)
    // The first page's events are read while the data is fetched again.
    val slowFirstPage = object : java.util.AbstractList<Event>() {
      override val size = 1
      // Reading the element signals adding and then blocks until added opens, which holds the
      // holder in the middle of adding page 1.
      override fun get(index: Int): Event = page(1).events!![0].also { adding.countDown(); added.await() }
    }
    videos.fetch()
    val first = pages.poll(10, TimeUnit.SECONDS)!!.second
    // Answered on another thread, because reading the slow page blocks.
    thread { first.onSuccess(EventsResponse(slowFirstPage, 2, 2)) }
    adding.await()
    // Opens the latch after 200 ms, so the fetch on the next line starts while page 1 is still
    // being added.
    thread { Thread.sleep(200); added.countDown() }
    videos.fetch()
    // Answers every queued request with its own page until none arrives for a second.
    while (true) pages.poll(1, TimeUnit.SECONDS)?.let { (number, emitter) -> emitter.onSuccess(page(number)) } ?: break
    waitUntil { ((videos.value as? Success)?.result?.size ?: 0) >= 2 }
    // Ids 1 and 2 appear exactly once each, so the pages gathered before the second fetch are not
    // kept alongside the new ones.
    assertEquals(listOf(1, 2), (videos.value as Success).result.map { it.id })
  }

  @Test
  fun theApiServicesGiveUpOnAServerThatNeverAnswers() {
    // The socket accepts connections on a free loopback port but never reads or answers.
    ServerSocket(0, 10, InetAddress.getLoopbackAddress()).use { silent ->
      val previous = System.getProperty(API_URL)
      System.setProperty(API_URL, "http://${silent.inetAddress.hostAddress}:${silent.localPort}/wp-json/tribe/events/v1/")
      // The use cases are built while the property points at the silent server, and the old value
      // is put back even if building fails.
      val requests = try {
        with(AppInjector) {
          listOf(injectGetEventsUseCase().execute(PagedUseCaseParams(1, 1)), injectGetCategoriesUseCase().execute(PagedUseCaseParams(1, 1)),
            injectGetOrganizersUseCase().execute(PagedUseCaseParams(1, 1)))
        }
      } finally {
        if (previous == null) System.clearProperty(API_URL) else System.setProperty(API_URL, previous)
      }
      // Rx's timeout would fail with a TimeoutException, not SocketTimeoutException, so the
      // expected error has to come from the services' own timeout; the 30 seconds only bound a
      // hanging test.
      requests.map { it.subscribeOn(Schedulers.io()).timeout(30, TimeUnit.SECONDS).test() }
        .forEach { it.await().assertError(SocketTimeoutException::class.java) }
    }
  }

  companion object {
    private const val API_URL = "evsatia.api.url"
  }
}
