/*
 * Drives the app's multimedia section under Robolectric against six test events, covering the
 * videos list, the filter screen and the filtered results. Each test starts MainActivity with that
 * data and opens the section through the bottom navigation. Filter tests then open the filter
 * screen and wait for its lists to fill before they click rows, which they find by visible text.
 * One test repoints the JVM-wide API URL property and must restore it so that later tests reach
 * the server again.
 */
package com.evsatia.app

import android.support.design.widget.BottomNavigationView
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.View
import com.evsatia.app.AppDriver.idle
import com.evsatia.app.AppDriver.item
import com.evsatia.app.AppDriver.items
import com.evsatia.app.AppDriver.screenView
import com.evsatia.app.AppDriver.server
import com.evsatia.app.AppDriver.startMain
import com.evsatia.app.AppDriver.text
import com.evsatia.app.AppDriver.waitUntil
import com.evsatia.app.TestData.data
import com.evsatia.app.TestData.event
import com.evsatia.app.ui.base.MainActivity
import com.evsatia.app.ui.videos.FilteredVideosFragment
import com.evsatia.app.ui.videos.VideosFilterFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class VideosTest {

  /**
   * The videos list depends on video = true and on the third argument. Category 2 and organizer
   * 202 each appear on more than one event, which lets a pair of filters narrow the list to one.
   */
  private val videos = data(
    event(1, "Recital", -40, categories = listOf(2, 103), organizer = 201, video = true),
    event(2, "Obra", -10, categories = listOf(7, 101), organizer = 202, video = true),
    event(3, "Antiguo", -300, video = true),
    event(4, "Sin vídeo", -5),
    event(5, "Próximo", 3, video = true),
    event(6, "Coro", -20, categories = listOf(2), organizer = 202, video = true)
  )

  private fun videosScreen(): MainActivity {
    val main = startMain(videos)
    main.findViewById<BottomNavigationView>(R.id.bottomNavigation)!!.findViewById<View>(R.id.action_multimedia)!!.performClick()
    idle()
    return main
  }

  private fun filtersScreen(): MainActivity = videosScreen().also { main ->
    main.screenView<View>(R.id.ivFilter).performClick()
    // The lists fill asynchronously. Clicking before they hold 3 and 2 rows would make filter()
    // throw, because no row would match the name.
    waitUntil { main.filters(R.id.recyclerViewActivities).size == 3 && main.filters(R.id.recyclerViewOrganizers).size == 2 }
  }

  private fun MainActivity.titles(list: Int) = screenView<RecyclerView>(list).items().map { it.text(R.id.tvEventTitle) }

  private fun MainActivity.filters(list: Int) = screenView<RecyclerView>(list).items()

  /**
   * first throws NoSuchElementException when no row shows that text, so a missing filter fails the
   * test at the click.
   */
  private fun MainActivity.filter(list: Int, name: String) = filters(list).first { it.text(R.id.btFilter) == name }

  @Test
  fun videosListsPastVideosOfSixMonthsNewestFirstAndOpensThem() {
    val main = videosScreen()
    // The expected rows have video = true and a third argument below zero but not below -40.
    // Sorted from -10 down to -40 they read Obra, Coro, Recital, leaving out Antiguo (-300),
    // Próximo (3) and Sin vídeo, which has no video.
    waitUntil { main.titles(R.id.rvVideos).size == 3 }
    assertEquals(listOf("Obra", "Coro", "Recital"), main.titles(R.id.rvVideos))
    main.screenView<RecyclerView>(R.id.rvVideos).item(0).performClick()
    // Row 0 is Obra, event 2. getIntExtra falls back to 0, so an intent without the id fails the
    // check.
    assertEquals(2, shadowOf(main).nextStartedActivity.getIntExtra("extra:event_id", 0))
  }

  @Test
  fun filtersSelectDeselectEnableFilterAndClear() {
    val main = filtersScreen()
    assertTrue(main.navigator.currentFragment is VideosFilterFragment)
    val filterButton = main.screenView<View>(R.id.btFilter)
    assertEquals(setOf("Música", "Artes escénicas", "Ciencia"),
      main.filters(R.id.recyclerViewActivities).map { it.text(R.id.btFilter) }.toSet())
    // With nothing chosen, the hint shows and filtering is disabled.
    assertEquals(View.VISIBLE, main.screenView<View>(R.id.tvCategoryHint).visibility)
    assertFalse(filterButton.isEnabled)

    main.filter(R.id.recyclerViewActivities, "Artes escénicas").performClick()
    // Choosing an activity fills the categories list, and the wait covers that load.
    waitUntil { main.filters(R.id.recyclerViewCategories).map { it.text(R.id.btFilter) } == listOf("Teatro") }
    assertTrue(main.filter(R.id.recyclerViewActivities, "Artes escénicas").isSelected)
    assertEquals(View.GONE, main.screenView<View>(R.id.tvCategoryHint).visibility)
    assertTrue(filterButton.isEnabled)

    // A second click deselects the activity and disables filtering again.
    main.filter(R.id.recyclerViewActivities, "Artes escénicas").performClick()
    idle()
    assertFalse(main.filter(R.id.recyclerViewActivities, "Artes escénicas").isSelected)
    assertFalse(filterButton.isEnabled)

    main.filter(R.id.recyclerViewOrganizers, "Universidad de Cádiz").performClick()
    idle()
    assertTrue(filterButton.isEnabled)
    main.filter(R.id.recyclerViewActivities, "Música").performClick()
    // Clearing must also undo Música, which was chosen just before.
    main.screenView<View>(R.id.btDeleteFilters).performClick()
    idle()
    assertFalse(filterButton.isEnabled)
    assertTrue(main.filters(R.id.recyclerViewActivities).none { it.isSelected })
    assertTrue(main.filters(R.id.recyclerViewOrganizers).none { it.isSelected })
  }

  @Test
  fun filteredVideosMatchTheChosenFiltersAndSayWhatTheyAreFilteredBy() {
    val main = filtersScreen()
    main.filter(R.id.recyclerViewActivities, "Música").performClick()
    main.filter(R.id.recyclerViewOrganizers, "Universidad de Cádiz").performClick()
    main.screenView<View>(R.id.btFilter).performClick()
    idle()
    assertTrue(main.navigator.currentFragment is FilteredVideosFragment)
    assertEquals("Vídeos filtrados", main.findViewById<Toolbar>(R.id.toolbar)!!.title)
    waitUntil { main.screenView<View>(R.id.viewLoading).visibility == View.GONE }
    // Only Coro passes, so both choices apply together: Recital shares Coro's category 2 but not
    // its organizer 202, while Obra shares the organizer but not that category.
    assertEquals(listOf("Coro"), main.titles(R.id.rvVideos))
    assertEquals("Filtrado por: \"Música\", \"Universidad de Cádiz\"", main.screenView<View>(R.id.tvFilterVideosFilterBy).text(R.id.tvFilterVideosFilterBy))
    assertEquals(View.GONE, main.screenView<View>(R.id.tvNoResults).visibility)
    main.screenView<RecyclerView>(R.id.rvVideos).item(0).performClick()
    assertEquals(6, shadowOf(main).nextStartedActivity.getIntExtra("extra:event_id", 0))

    main.onBackPressed()
    main.filter(R.id.recyclerViewActivities, "Ciencia").performClick()
    main.screenView<View>(R.id.btFilter).performClick()
    // Back on the filter screen, adding Ciencia must end in the no-results text and an empty list.
    waitUntil { main.screenView<View>(R.id.tvNoResults).visibility == View.VISIBLE }
    assertTrue(main.titles(R.id.rvVideos).isEmpty())
  }

  @Test
  fun anErrorFromTheServerShowsTheNoResultsText() {
    val main = filtersScreen()
    main.filter(R.id.recyclerViewOrganizers, "Universidad de Sevilla").performClick()
    // The property is set only after the filter screen has its lists, so only the filtered-videos
    // request goes to a path the stub answers with 404. The test relies on the app reading the
    // property at request time.
    System.setProperty("evsatia.api.url", "${server.address}/no-such-api/")
    try {
      main.screenView<View>(R.id.btFilter).performClick()
      waitUntil { main.screenView<View>(R.id.tvNoResults).visibility == View.VISIBLE }
      assertEquals(View.GONE, main.screenView<View>(R.id.viewLoading).visibility)
    } finally {
      System.setProperty("evsatia.api.url", server.baseUrl)
    }
  }
}
