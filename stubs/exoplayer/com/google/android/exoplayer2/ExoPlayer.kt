// Stand-in for ExoPlayer 2 (not served here): only the members VideoPlayerActivity calls. It plays
// nothing: the player keeps the media URI it was prepared with and its play state.
package com.google.android.exoplayer2

import android.content.Context
import android.net.Uri
import com.google.android.exoplayer2.source.ExtractorMediaSource
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.trackselection.TrackSelector

interface ExoPlayer {
  var playWhenReady: Boolean
  fun prepare(mediaSource: MediaSource)
  fun release()
}

class SimpleExoPlayer internal constructor(val trackSelector: TrackSelector) : ExoPlayer {
  override var playWhenReady = false
  var preparedUri: Uri? = null
    private set
  var isReleased = false
    private set

  override fun prepare(mediaSource: MediaSource) {
    preparedUri = (mediaSource as ExtractorMediaSource).uri
  }

  override fun release() {
    isReleased = true
  }
}

object ExoPlayerFactory {
  @JvmStatic
  @Suppress("UNUSED_PARAMETER")
  fun newSimpleInstance(context: Context, trackSelector: TrackSelector) = SimpleExoPlayer(trackSelector)
}
