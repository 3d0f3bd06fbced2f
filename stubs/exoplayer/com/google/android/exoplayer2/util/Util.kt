// Stand-in for ExoPlayer 2 (not served here): only the members VideoPlayerActivity calls. It plays
// nothing: the player keeps the media URI it was prepared with and its play state.
package com.google.android.exoplayer2.util

import android.content.Context
import android.os.Build

object Util {
  @JvmStatic
  fun getUserAgent(context: Context, applicationName: String?): String =
    "$applicationName (Linux;Android ${Build.VERSION.RELEASE}) ${context.packageName}"
}
