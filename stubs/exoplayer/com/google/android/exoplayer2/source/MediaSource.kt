// Stand-in for ExoPlayer 2 (not served here): only the members VideoPlayerActivity calls. It plays
// nothing: the player keeps the media URI it was prepared with and its play state.
package com.google.android.exoplayer2.source

import android.net.Uri
import com.google.android.exoplayer2.upstream.DataSource

interface MediaSource

class ExtractorMediaSource private constructor(val uri: Uri, val dataSourceFactory: DataSource.Factory) : MediaSource {

  class Factory(private val dataSourceFactory: DataSource.Factory) {
    fun createMediaSource(uri: Uri) = ExtractorMediaSource(uri, dataSourceFactory)
  }
}
