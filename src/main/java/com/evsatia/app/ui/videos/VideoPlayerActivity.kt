/*
 * Plays one video URL full screen in an ExoPlayer. start puts the URL into the launching Intent.
 * onCreate binds the player to the layout's PlayerView and, if the URL is present, prepares an
 * HTTP media source and starts playing. Pause and resume toggle playWhenReady on the same player,
 * and regaining window focus reapplies the immersive flags.
 */
package com.evsatia.app.ui.videos

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.View

import com.evsatia.app.R
import com.evsatia.app.extensions.toUri
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.source.ExtractorMediaSource
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.trackselection.TrackSelection
import com.google.android.exoplayer2.trackselection.TrackSelector
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.BandwidthMeter
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory
import com.google.android.exoplayer2.util.Util

class VideoPlayerActivity : AppCompatActivity() {

  companion object {
    private const val EXTRA_VIDEO_URL = "extra:video_url"

    fun start(context: Context, videoUrl: String) {
      context.startActivity(
        Intent(context, VideoPlayerActivity::class.java).putExtra(EXTRA_VIDEO_URL, videoUrl)
      )
    }
  }

  private val bandwidthMeter: BandwidthMeter by lazy { DefaultBandwidthMeter() }

  private val videoTrackSelectionFactory: TrackSelection.Factory by lazy {
    AdaptiveTrackSelection.Factory(bandwidthMeter)
  }

  private val trackSelector: TrackSelector by lazy {
    DefaultTrackSelector(videoTrackSelectionFactory)
  }

  /**
   * First use here builds the whole lazy chain above: the track selector, then the adaptive
   * selection factory, then the bandwidth meter.
   */
  private val player: ExoPlayer by lazy { ExoPlayerFactory.newSimpleInstance(this, trackSelector) }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_video_player)

    // The view is bound even without a URL, so the player exists for every later lifecycle call.
    findViewById<PlayerView>(R.id.playerView).run {
      player = this@VideoPlayerActivity.player
    }

    val videoUrl = intent.getStringExtra(EXTRA_VIDEO_URL)
    if (videoUrl != null) {
      // Connect and read timeouts are 8000 ms each, true allows redirects between http and https,
      // and no transfer listener is attached.
      val httpDataSourceFactory = DefaultHttpDataSourceFactory(
        Util.getUserAgent(this, applicationInfo.name), null,
        8000,
        8000, true
      )
      // A new meter, separate from the field used for track selection, that listens to the data
      // sources built below.
      val bandwidthMeter = DefaultBandwidthMeter()

      val dataSourceFactory = DefaultDataSourceFactory(this, bandwidthMeter, httpDataSourceFactory)
      val mediaSource = ExtractorMediaSource.Factory(dataSourceFactory).createMediaSource(videoUrl.toUri())

      player.prepare(mediaSource)
      player.playWhenReady = true
    }
  }

  override fun onResume() {
    super.onResume()

    player.playWhenReady = true
  }

  override fun onPause() {
    super.onPause()

    // Clearing playWhenReady keeps the prepared media and position for onResume.
    player.playWhenReady = false
  }

  /**
   * Released only when destroyed, finishing or recreated, since onResume resumes this same player
   * after an ordinary pause.
   */
  override fun onDestroy() {
    super.onDestroy()
    player.release()
  }

  override fun onWindowFocusChanged(hasFocus: Boolean) {
    super.onWindowFocusChanged(hasFocus)
    // Reapplied on each focus gain, since the system can clear these flags when the bars are
    // revealed.
    if (hasFocus) {
      hideSystemUI()
    }
  }

  private fun hideSystemUI() {
    // The layout flags stop content jumping as the bars hide, and IMMERSIVE keeps the bars hidden
    // until the user swipes from an edge.
    window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
        or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        or View.SYSTEM_UI_FLAG_FULLSCREEN
        or View.SYSTEM_UI_FLAG_IMMERSIVE)
  }
}
