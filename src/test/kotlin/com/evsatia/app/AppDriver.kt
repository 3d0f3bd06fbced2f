package com.evsatia.app

import android.app.Activity
import android.arch.core.executor.ArchTaskExecutor
import android.arch.core.executor.DefaultTaskExecutor
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.evsatia.app.ui.base.MainActivity
import com.evsatia.app.ui.splash.SplashActivity
import com.evsatia.stub.EventsApiServer
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.io.File
import java.io.FileOutputStream
import java.time.Duration
import java.util.concurrent.ConcurrentLinkedQueue

/**
 * Runs the app as Android would, against one in-process events API stand-in that every test and
 * the start share (the app keeps its data holders for the life of the process). Keep all tests in
 * one Robolectric configuration: another one loads the app and this driver again, with a server of
 * their own.
 */
object AppDriver {

  init {
    ArchTaskExecutor.getInstance().setDelegate(MainThreadPosts)
  }

  val server: EventsApiServer by lazy {
    EventsApiServer().start().also { System.setProperty("evsatia.api.url", it.baseUrl) }
  }

  fun sampleData(): String = File(EventsApiServer.SAMPLE_DATA).readText()

  /**
   * Runs the main looper a frame on, so that layout passes run too.
   */
  fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))

  /**
   * Runs the main looper until the condition holds, while the app's requests run on other threads.
   */
  fun waitUntil(condition: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 10_000
    while (true) {
      idle()
      if (condition()) return
      assertTrue("timed out waiting", System.currentTimeMillis() < deadline)
      Thread.sleep(20)
    }
  }

  /**
   * Loads the data into the stand-in and starts the launcher activity that the manifest names.
   */
  fun launch(data: String = sampleData()): Activity {
    server.load(data)
    MainThreadPosts.deliverDropped()
    val context = RuntimeEnvironment.getApplication()
    val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
    @Suppress("UNCHECKED_CAST")
    val activityClass = Class.forName(intent.component!!.className) as Class<out Activity>
    return Robolectric.buildActivity(activityClass, intent).setup().get()
  }

  /**
   * Robolectric clears the main looper at the end of each test. A value that LiveData posted just
   * then is lost while LiveData still counts it as pending, so it would never post again. Posts go
   * to the main looper as Android's do, and each is kept until it has run once.
   */
  private object MainThreadPosts : DefaultTaskExecutor() {
    private val undelivered = ConcurrentLinkedQueue<Runnable>()

    override fun postToMainThread(runnable: Runnable) {
      val post = object : Runnable {
        override fun run() {
          if (undelivered.remove(this)) runnable.run()
        }
      }
      undelivered.add(post)
      super.postToMainThread(post)
    }

    /**
     * Lets the looper run the posts that it holds, then delivers those that it dropped, as Android's
     * looper would have.
     */
    fun deliverDropped() {
      shadowOf(Looper.getMainLooper()).idle()
      undelivered.toList().forEach { it.run() }
    }
  }

  /**
   * The app from its launcher to the main screen, by the splash's Skip button.
   */
  fun startMain(data: String = sampleData()): MainActivity {
    val splash = launch(data) as SplashActivity
    splash.findViewById<View>(R.id.btSkip)!!.performClick()
    return follow(splash) as MainActivity
  }

  /**
   * Builds the activity that the given one started last, as Android would.
   */
  fun follow(activity: Activity): Activity = followController(activity).get().also { idle() }

  fun followController(activity: Activity): ActivityController<out Activity> {
    val intent: Intent = shadowOf(activity).nextStartedActivity!!
    @Suppress("UNCHECKED_CAST")
    val activityClass = Class.forName(intent.component!!.className) as Class<out Activity>
    return Robolectric.buildActivity(activityClass, intent).setup()
  }

  /**
   * Runs frames of 100 ms, in step with the real clock that drawables animate by, drawing the window
   * when it was invalidated, as Android does, until the condition holds.
   */
  fun runFrames(activity: Activity, condition: () -> Boolean) {
    repeat(300) {
      if (activity.window.decorView.isDirty) draw(activity)
      if (condition()) return
      Thread.sleep(100)
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }
    assertTrue("timed out running frames", condition())
  }

  /**
   * A view of the screen that the main activity shows now.
   */
  fun <T : View> MainActivity.screenView(id: Int): T = navigator.currentFragment!!.view!!.findViewById<T>(id)!!

  /**
   * The item views of a list, each scrolled into view and laid out.
   */
  fun RecyclerView.items(): List<View> = (0 until (adapter?.itemCount ?: 0)).map { item(it) }

  fun RecyclerView.item(position: Int): View {
    scrollToPosition(position)
    idle()
    return findViewHolderForAdapterPosition(position)!!.itemView
  }

  fun View.text(id: Int): String = findViewById<TextView>(id)!!.text.toString()

  fun draw(activity: Activity): Bitmap {
    val decor = activity.window.decorView
    val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
    decor.draw(Canvas(bitmap))
    return bitmap
  }

  fun screenshot(activity: Activity, file: File) {
    FileOutputStream(file).use { draw(activity).compress(Bitmap.CompressFormat.PNG, 100, it) }
  }
}
