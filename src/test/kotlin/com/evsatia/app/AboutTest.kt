/*
 * Robolectric tests of the About screen's links. Each test registers a browser activity in the
 * shadow package manager, reaches the screen through AppDriver, clicks a link and checks the
 * Intent that was started. Without a Custom Tabs service, every link must start a plain
 * ACTION_VIEW with the expected host and no target package. With one such service, the link must
 * go to that browser's package and carry the Custom Tabs session extra.
 */
package com.evsatia.app

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.support.customtabs.CustomTabsIntent
import android.support.customtabs.CustomTabsService
import android.support.design.widget.BottomNavigationView
import android.view.View
import com.evsatia.app.AppDriver.idle
import com.evsatia.app.AppDriver.screenView
import com.evsatia.app.AppDriver.startMain
import com.evsatia.app.ui.base.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AboutTest {

  /**
   * Only its package name is matched later, by the custom-tab test.
   */
  private val browser = ComponentName("org.example.browser", "org.example.browser.Browser")

  private fun installBrowser(withCustomTabs: Boolean) {
    val packageManager = shadowOf(RuntimeEnvironment.getApplication().packageManager)
    packageManager.addActivityIfNotPresent(browser)
    // Both schemes are registered so that the browser resolves http and https links alike.
    packageManager.addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW).apply {
      addCategory(Intent.CATEGORY_DEFAULT)
      addDataScheme("http")
      addDataScheme("https")
    })
    if (withCustomTabs) {
      val service = ComponentName(browser.packageName, "org.example.browser.TabsService")
      packageManager.addServiceIfNotPresent(service)
      // A service that answers the Custom Tabs connection action is what marks this browser as
      // offering custom tabs.
      packageManager.addIntentFilterForService(service, IntentFilter(CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION))
    }
  }

  private fun aboutScreen(): MainActivity = startMain().also { main ->
    main.findViewById<BottomNavigationView>(R.id.bottomNavigation)!!.findViewById<View>(R.id.action_about)!!.performClick()
    // Lets the switch to the About fragment settle, so that screenView finds its views.
    idle()
  }

  @Test
  fun linksOpenTheirPagesInTheBrowserWhenNoAppOffersCustomTabs() {
    installBrowser(withCustomTabs = false)
    val main = aboutScreen()
    val hosts = mapOf(R.id.imgTwitter to "twitter.com", R.id.imgFacebook to "www.facebook.com",
      R.id.imgYoutube to "www.youtube.com", R.id.tvLegalWarning to "www.sampleorg.example", R.id.ivUal to "www.ual.es",
      R.id.ivUca to "www.uca.es", R.id.ivUco to "www.uco.es", R.id.ivUgr to "www.ugr.es", R.id.ivUhu to "www.uhu.es",
      R.id.ivUja to "www10.ujaen.es", R.id.ivUma to "www.uma.es", R.id.ivUpo to "www.upo.es", R.id.ivUs to "www.us.es",
      R.id.ivUnia to "www.unia.es")
    hosts.forEach { (id, host) ->
      main.screenView<View>(id).performClick()
      // nextStartedActivity takes each intent off the queue, so each click is checked against its
      // own intent.
      val intent = shadowOf(main).nextStartedActivity
      assertEquals(Intent.ACTION_VIEW, intent.action)
      assertEquals(host, intent.data!!.host)
      assertEquals(null, intent.`package`)
    }
  }

  @Test
  fun linksOpenInACustomTabOfTheOnlyAppThatOffersThem() {
    installBrowser(withCustomTabs = true)
    val main = aboutScreen()
    main.screenView<View>(R.id.ivUs).performClick()
    val intent = shadowOf(main).nextStartedActivity
    assertEquals("http://www.us.es", intent.dataString)
    assertEquals(browser.packageName, intent.`package`)
    assertTrue(intent.hasExtra(CustomTabsIntent.EXTRA_SESSION))
  }
}
