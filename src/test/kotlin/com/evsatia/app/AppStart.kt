package com.evsatia.app

import android.support.v7.widget.Toolbar
import com.evsatia.app.AppDriver.follow
import com.evsatia.app.AppDriver.launch
import com.evsatia.app.AppDriver.runFrames
import com.evsatia.app.AppDriver.screenshot
import com.evsatia.app.AppDriver.waitUntil
import com.evsatia.app.ui.calendar.CalendarFragment
import android.support.v7.widget.RecyclerView
import com.evsatia.app.ui.base.MainActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start (not a test: run it with -Dtest=AppStart): the app against the events API stand-in
 * and its sample data, from the launcher through the splash to the main screen.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {

  @Test
  fun start() {
    val splash = launch()
    runFrames(splash) { shadowOf(splash).peekNextStartedActivity() != null }
    val main = follow(splash) as MainActivity
    val calendar = main.navigator.currentFragment as CalendarFragment
    waitUntil { calendar.calendarEventListAdapter.itemCount > 0 }
    runFrames(main) { true }
    val file = File(System.getProperty("screenshot", "target/start.png"))
    screenshot(main, file)
    println("Toolbar title: ${main.findViewById<Toolbar>(R.id.toolbar)!!.title}")
    println("Screenshot: ${file.absolutePath}")
  }
}
