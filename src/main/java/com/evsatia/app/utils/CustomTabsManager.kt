/*
 * Opens web links for the app, preferably in a Custom Tab. The companion picks one browser package
 * that supports Custom Tabs; packageNameToUse computes that choice lazily and keeps it.
 * launchCustomTab then opens the URI in a tab pinned to that package, falls back to a plain VIEW
 * intent when no package was chosen, and returns false for a blank URI or when nothing can handle
 * it.
 */
package com.evsatia.app.utils

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.support.customtabs.CustomTabsIntent
import android.support.customtabs.CustomTabsService
import android.text.TextUtils
import android.util.Log

import com.evsatia.app.R
import com.evsatia.app.extensions.color
import com.evsatia.app.extensions.toUri

class CustomTabsManager(private val context: Context) {
  companion object {
    /**
     * Order of choice: the only supporting package if there is just one; else the default VIEW
     * handler, if it supports Custom Tabs and no installed activity has a specialised link filter;
     * else a fixed browser package name; else null. With two supporters, one of them the default
     * and no specialised filters, the default is returned.
     */
    private fun getPackageNameToUse(context: Context): String? {
      val pm = context.packageManager

      // Intent for viewing a web URL.
      val activityIntent = Intent(
              Intent.ACTION_VIEW, "http://www.example.com".toUri())

      // Get default VIEW intent handler.
      val defaultViewHandlerInfo = pm.resolveActivity(activityIntent, 0)
      var defaultViewHandlerPackageName: String? = null
      if (defaultViewHandlerInfo != null) {
        defaultViewHandlerPackageName = defaultViewHandlerInfo.activityInfo.packageName
      }

      // Get all apps that can handle VIEW intents and keep those supporting custom tabs.
      val resolvedActivityList = pm.queryIntentActivities(activityIntent, 0)
      val packagesSupportingCustomTabs = mutableListOf<String>()
      // A package counts as supporting Custom Tabs only if it also exposes a service for the
      // Custom Tabs connection action.
      resolvedActivityList.forEach {
        val serviceIntent = Intent()
        serviceIntent.action = CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION
        serviceIntent.setPackage(it.activityInfo.packageName)

        if (pm.resolveService(serviceIntent, 0) != null) {
          packagesSupportingCustomTabs.add(it.activityInfo.packageName)
        }
      }

      if (packagesSupportingCustomTabs.isEmpty()) {
        return null // no app supports custom tabs
      }

      return if (packagesSupportingCustomTabs.size == 1) {
        packagesSupportingCustomTabs[0]
      } else if (!TextUtils.isEmpty(defaultViewHandlerPackageName)
              && !hasSpecializedHandlerIntents(context, activityIntent)
              && packagesSupportingCustomTabs.contains(defaultViewHandlerPackageName)) {
        defaultViewHandlerPackageName
      } else if (packagesSupportingCustomTabs.contains("com.android.chrome")) {
        "com.android.chrome"
      } else {
        null
      }
    }

    /**
     * Returns true as soon as any resolved activity has a filter naming at least one data
     * authority and one data path, that is, a handler for specific links. An empty result, or a
     * RuntimeException from the package manager, which is logged, yields false.
     */
    private fun hasSpecializedHandlerIntents(context: Context, intent: Intent): Boolean {
      try {
        val list = context.packageManager
                .queryIntentActivities(intent, PackageManager.GET_RESOLVED_FILTER)
        if (list == null || list.size == 0) {
          return false
        }
        for (info in list) {
          val filter = info.filter ?: continue
          if (filter.countDataAuthorities() == 0 || filter.countDataPaths() == 0) continue
          if (info.activityInfo == null) continue
          return true
        }
      } catch (e: RuntimeException) {
        Log.e("CustomTabsManager", "Runtime exception while getting specialized handlers")
      }
      return false
    }
  }

  /**
   * Computed on the first launch and reused by this instance, including a null result, so apps
   * installed later are not picked up.
   */
  private val packageNameToUse by lazy {
    getPackageNameToUse(context)
  }

  fun launchCustomTab(uri: Uri): Boolean {
    if (uri.toString().isBlank()) return false

    if (packageNameToUse != null) {
      // Custom tab
      val customTabIntent = createTabBuilder(context).build()
      // Setting the package sends the tab to the chosen app instead of letting the system resolve
      // it among several handlers.
      customTabIntent.intent.setPackage(packageNameToUse)
      customTabIntent.launchUrl(context, uri)
    } else if (canHandleViewIntent(context, uri)) {
      // Normal browser
      context.startActivity(Intent(Intent.ACTION_VIEW, uri))
    } else {
      // No browser installed
      return false
    }

    return true
  }

  private fun createTabBuilder(context: Context): CustomTabsIntent.Builder {
    val customTabsBuilder = CustomTabsIntent.Builder()
    customTabsBuilder.setToolbarColor(context.color(R.color.colorPrimary))
    return customTabsBuilder
  }

  /**
   * True when at least one activity resolves a VIEW intent for this exact URI.
   */
  private fun canHandleViewIntent(context: Context, uri: Uri): Boolean {
    val pm = context.packageManager
    val activityIntent = Intent(Intent.ACTION_VIEW, uri)
    val resolveInfo = pm.queryIntentActivities(activityIntent, 0)
    return resolveInfo.isNotEmpty()
  }
}
