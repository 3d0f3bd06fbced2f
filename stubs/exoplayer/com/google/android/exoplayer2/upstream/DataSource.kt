// Stand-in for ExoPlayer 2 (not served here): only the members VideoPlayerActivity calls. It plays
// nothing: the player keeps the media URI it was prepared with and its play state.
package com.google.android.exoplayer2.upstream

import android.content.Context

interface BandwidthMeter

class DefaultBandwidthMeter : BandwidthMeter

interface DataSource {
  interface Factory
}

@Suppress("UNUSED_PARAMETER")
class DefaultHttpDataSourceFactory(
  val userAgent: String,
  listener: Any?,
  val connectTimeoutMillis: Int,
  val readTimeoutMillis: Int,
  val allowCrossProtocolRedirects: Boolean
) : DataSource.Factory

@Suppress("UNUSED_PARAMETER")
class DefaultDataSourceFactory(context: Context, bandwidthMeter: BandwidthMeter, val baseDataSourceFactory: DataSource.Factory) :
  DataSource.Factory
