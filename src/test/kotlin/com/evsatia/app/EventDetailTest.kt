/*
 * Opens an event's detail screen from the main list and checks its text, the share intent, the
 * play button, related events and the full-screen video player. openDetail starts the main
 * activity with the given events, waits for the day list to fill, taps its first item and follows
 * the activity that tap started. Detail data loads asynchronously, so each test waits on the title
 * or the related-events label before asserting.
 */
package com.evsatia.app

import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.View
import com.evsatia.app.AppDriver.follow
import com.evsatia.app.AppDriver.followController
import com.evsatia.app.AppDriver.item
import com.evsatia.app.AppDriver.items
import com.evsatia.app.AppDriver.screenView
import com.evsatia.app.AppDriver.startMain
import com.evsatia.app.AppDriver.text
import com.evsatia.app.AppDriver.waitUntil
import com.evsatia.app.TestData.data
import com.evsatia.app.TestData.event
import com.evsatia.app.ui.detail.EventDetailActivity
import com.evsatia.app.ui.videos.VideoPlayerActivity
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.ui.PlayerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class EventDetailTest {

  /**
   * Only events that cover today appear in the list, so the tapped first item is the event dated
   * today.
   */
  private fun openDetail(vararg events: String): EventDetailActivity {
    val main = startMain(data(*events))
    val list = main.screenView<RecyclerView>(R.id.rvEvents)
    waitUntil { list.adapter!!.itemCount > 0 }
    list.item(0).performClick()
    return follow(main) as EventDetailActivity
  }

  private fun EventDetailActivity.relatedTitles() =
    findViewById<RecyclerView>(R.id.rvRelatedEvents)!!.items().map { it.text(R.id.tvEventTitle) }

  @Test
  fun detailShowsTheEventItsSharePlayAndRelatedEventsWithoutItself() {
    // Concierto is today's only event; the others lie in the past. Concierto shares category 2
    // with Recital, Coro and Ópera, while Teatro has only category 7, and the asserted related
    // list is Recital then Coro, without Concierto itself.
    val detail = openDetail(
      event(1, "Concierto", 0, start = "19:00", end = "21:00", categories = listOf(2, 103), video = true),
      event(2, "Recital", -3, categories = listOf(2)), event(3, "Coro", -4, categories = listOf(103, 2)),
      event(4, "Ópera", -5, categories = listOf(2)), event(5, "Teatro", -3, categories = listOf(7))
    )
    val root = detail.window.decorView
    waitUntil { root.text(R.id.tvEventTitle) == "Concierto" && detail.relatedTitles().isNotEmpty() }
    assertEquals("Universidad de Sevilla", root.text(R.id.tvOrganizerName))
    assertEquals("Música | US", root.text(R.id.tvCategory))
    assertEquals("Sala 1", root.text(R.id.tvVenue))
    assertEquals("Descripción de Concierto", root.text(R.id.tvEventDescription))
    // The date is matched only by its shape, because the day depends on when the test runs.
    assertTrue(root.text(R.id.tvEventDate).matches(Regex("\\d\\d de \\p{L}+ \\d{4}")))
    assertEquals("Eventos relacionados", root.text(R.id.tvRelatedEventsLabel))
    assertEquals(listOf("Recital", "Coro"), detail.relatedTitles())

    assertEquals(View.VISIBLE, root.findViewById<View>(R.id.ivShare).visibility)
    root.findViewById<View>(R.id.ivShare).performClick()
    // The started activity carries the send intent in EXTRA_INTENT, as a chooser intent does.
    val share = shadowOf(detail).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
    assertEquals(Intent.ACTION_SEND, share.action)
    // Title, a newline and the event's url from TestData.
    assertEquals("Concierto\nhttp://events.example/1/", share.getStringExtra(Intent.EXTRA_TEXT))

    assertEquals(View.VISIBLE, root.findViewById<View>(R.id.ivPlay).visibility)

    // Item 1 of the related list is Coro, which opens a second detail screen on top.
    detail.findViewById<RecyclerView>(R.id.rvRelatedEvents)!!.item(1).performClick()
    val related = follow(detail) as EventDetailActivity
    waitUntil { related.window.decorView.text(R.id.tvEventTitle) == "Coro" }
    // The back arrow finishes the first detail screen.
    root.findViewById<View>(R.id.ivBack).performClick()
    assertTrue(detail.isFinishing)
  }

  @Test
  fun tappingTheImageOfAnEventWithAVideoPlaysItsUrlFullScreen() {
    val detail = openDetail(event(1, "Concierto", 0, video = true))
    waitUntil { detail.window.decorView.findViewById<View>(R.id.ivPlay).visibility == View.VISIBLE }
    // Tapping the image of an event with a video starts the player activity; followController
    // returns its controller so the test can recreate it.
    detail.findViewById<View>(R.id.ivEvent)!!.performClick()
    val player = followController(detail)
    val exoPlayer = (player.get() as VideoPlayerActivity).findViewById<PlayerView>(R.id.playerView)!!.player as SimpleExoPlayer
    // The url is the source of the <video> tag that TestData appends to the description when video
    // is true.
    assertEquals("http://videos.example/1.mp4", exoPlayer.preparedUri.toString())
    assertTrue(exoPlayer.playWhenReady)
    // Recreating the player activity releases the ExoPlayer that was playing before.
    player.recreate()
    assertTrue(exoPlayer.isReleased)
  }

  @Test
  fun detailWithoutVideoOrShareUrlShowsItsHoursAndHidesPlayAndShare() {
    // share = false gives the event a null url, and its only category (5) is shared by no other
    // event, so there are no related events. Start and end fall on the same day, so the date ends
    // with the hours.
    val detail = openDetail(event(1, "Charla", 0, start = "19:00", end = "21:00", categories = listOf(5), share = false))
    val root = detail.window.decorView
    waitUntil { root.text(R.id.tvRelatedEventsLabel) == "No hay eventos relacionados" }
    assertTrue(root.text(R.id.tvEventDate).endsWith(", de 19:00 a 21:00"))
    assertEquals(View.GONE, root.findViewById<View>(R.id.ivPlay).visibility)
    assertEquals(View.GONE, root.findViewById<View>(R.id.ivShare).visibility)
  }
}
