// Stand-in for ExoPlayer 2 (not served here): only the members VideoPlayerActivity calls. It plays
// nothing: the player keeps the media URI it was prepared with and its play state.
package com.google.android.exoplayer2.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.google.android.exoplayer2.ExoPlayer

/**
 * A plain black view that holds the player; it renders no video.
 */
class PlayerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
  var player: ExoPlayer? = null

  init {
    setBackgroundColor(0xFF000000.toInt())
  }
}
