/*
 * Tests the splash screen and navigation on the main screen: the splash's image cycle, its data
 * loading and hand-off to main, the skip button, how TransitionDrawable draws once a transition
 * has finished, bottom-tab stacks with reselect and back, and keeping the selected tab when the
 * main activity is recreated. launch and runFrames step the splash frame by frame until it starts
 * an activity, while startMain and followController reach the main activity. idle runs pending
 * work after each tap so fragment changes are applied before the checks.
 */
package com.evsatia.app

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.ColorDrawable
import android.support.design.widget.BottomNavigationView
import android.support.v7.widget.Toolbar
import android.view.View
import android.widget.ImageView
import com.evsatia.app.AppDriver.followController
import com.evsatia.app.AppDriver.idle
import com.evsatia.app.AppDriver.launch
import com.evsatia.app.AppDriver.runFrames
import com.evsatia.app.AppDriver.screenView
import com.evsatia.app.AppDriver.startMain
import com.evsatia.app.AppDriver.waitUntil
import com.evsatia.app.TestData.data
import com.evsatia.app.TestData.event
import com.evsatia.app.di.AppInjector
import com.evsatia.app.presentation.Success
import com.evsatia.app.ui.about.AboutFragment
import com.evsatia.app.ui.base.MainActivity
import com.evsatia.app.ui.calendar.CalendarFragment
import com.evsatia.app.ui.customviews.TransitionDrawable
import com.evsatia.app.ui.videos.VideosFilterFragment
import com.evsatia.app.ui.videos.VideosFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SplashAndMainTest {

  @Test
  fun splashCyclesItsFiveImagesLoadsTheDataAndOpensMainWhenTheCycleWraps() {
    // Event 2 lies ten days back and has a video, so only the videos holder takes it, while the
    // events holder keeps event 1.
    val splash = launch(data(event(1, "Concierto", 0), event(2, "Recital", -10, video = true)))
    val images = splash.findViewById<ImageView>(R.id.imgSplash)!!.drawable as TransitionDrawable
    assertEquals(5, images.layerCount)
    // peek leaves the started intent in place for nextStartedActivity to read below.
    runFrames(splash) { shadowOf(splash).peekNextStartedActivity() != null }
    // next is back at 0, so the cycle wrapped before main was opened.
    assertEquals(0, images.next)
    assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
    assertTrue(splash.isFinishing)
    waitUntil {
      (AppInjector.injectEventsDataHolder().value as? Success)?.result?.map { it.id } == listOf(1) &&
        (AppInjector.injectVideosDataHolder().value as? Success)?.result?.map { it.id } == listOf(2)
    }
  }

  @Test
  fun aFinishedImageTransitionStaysOnItsImageWhenRedrawn() {
    // A layer that only counts its draws.
    class Layer : ColorDrawable() {
      var draws = 0
      override fun draw(canvas: Canvas) { draws++ }
    }
    val layers = List(3) { Layer() }
    val images = TransitionDrawable(layers)
    val canvas = Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888))
    images.startTransition(1)
    images.draw(canvas)
    Thread.sleep(5)
    images.draw(canvas)
    assertEquals(2, images.next)
    // Counts are reset so only the draws after the transition finished are checked.
    layers.forEach { it.draws = 0 }
    images.draw(canvas)
    images.draw(canvas)
    assertEquals(2, images.next)
    // Only layer 2 is drawn, once per draw, so the finished transition keeps showing its last
    // image.
    assertEquals(listOf(0, 2, 0), layers.map { it.draws })
  }

  @Test
  fun skipOpensMainAtOnce() {
    val splash = launch()
    val skip = splash.findViewById<View>(R.id.btSkip)!!
    skip.performClick()
    assertFalse(skip.isEnabled)
    assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
    assertTrue(splash.isFinishing)
  }

  @Test
  fun tabsKeepTheirStacksReselectClearsAndBackPopsThenReturnsToCalendarThenLeaves() {
    val main = startMain(data(event(1, "Concierto", 0)))
    val toolbar = main.findViewById<Toolbar>(R.id.toolbar)!!
    val tabs = main.findViewById<BottomNavigationView>(R.id.bottomNavigation)!!
    // Each tap is followed by idle so the fragment transaction runs before the checks.
    fun tap(item: Int) = tabs.findViewById<View>(item)!!.performClick().also { idle() }
    assertEquals("Calendario", toolbar.title)
    assertTrue(main.navigator.currentFragment is CalendarFragment)

    tap(R.id.action_multimedia)
    assertTrue(main.navigator.currentFragment is VideosFragment)
    assertEquals("Vídeos", toolbar.title)
    main.screenView<View>(R.id.ivFilter).performClick()
    idle()
    assertTrue(main.navigator.currentFragment is VideosFilterFragment)
    assertEquals("Filtrar vídeos", toolbar.title)

    // Leaving Videos and coming back shows its filter screen again, so each tab keeps its own
    // stack; the calendar, videos and about tabs make three stacks.
    tap(R.id.action_about)
    assertTrue(main.navigator.currentFragment is AboutFragment)
    assertEquals("Acerca de", toolbar.title)
    tap(R.id.action_multimedia)
    assertTrue(main.navigator.currentFragment is VideosFilterFragment)
    assertEquals(3, main.navigator.stacksSize)
    assertFalse(main.navigator.currentFragment!!.isHidden)

    // Reselecting the current tab clears its stack back to its root.
    tap(R.id.action_multimedia)
    assertTrue(main.navigator.currentFragment is VideosFragment)
    assertTrue(main.navigator.isRoot)

    main.screenView<View>(R.id.ivFilter).performClick()
    idle()
    // Back pops the filter screen; back at a tab's root returns to the calendar tab and selects
    // it; back on the calendar finishes the activity.
    main.onBackPressed()
    assertTrue(main.navigator.currentFragment is VideosFragment)
    assertEquals("Vídeos", toolbar.title)
    main.onBackPressed()
    assertTrue(main.navigator.currentFragment is CalendarFragment)
    assertEquals(R.id.action_calendar, tabs.selectedItemId)
    assertFalse(main.isFinishing)
    main.onBackPressed()
    assertTrue(main.isFinishing)
  }

  @Test
  fun aRecreatedMainScreenShowsTheTabThatTheBottomBarKeeps() {
    val splash = launch(data(event(1, "Concierto", 0)))
    splash.findViewById<View>(R.id.btSkip)!!.performClick()
    val controller = followController(splash)
    controller.get().findViewById<View>(R.id.action_multimedia)!!.performClick()
    idle()
    // After recreation the bottom bar still has the videos tab selected, and the main screen shows
    // that tab's fragment and title.
    controller.recreate()
    idle()
    val main = controller.get() as MainActivity
    assertEquals(R.id.action_multimedia, main.findViewById<BottomNavigationView>(R.id.bottomNavigation)!!.selectedItemId)
    assertTrue(main.navigator.currentFragment is VideosFragment)
    assertEquals("Vídeos", main.findViewById<Toolbar>(R.id.toolbar)!!.title)
  }
}
