// Stand-in for ExoPlayer 2 (not served here): only the members VideoPlayerActivity calls. It plays
// nothing: the player keeps the media URI it was prepared with and its play state.
package com.google.android.exoplayer2.trackselection

import com.google.android.exoplayer2.upstream.BandwidthMeter

interface TrackSelection {
  interface Factory
}

class AdaptiveTrackSelection private constructor() : TrackSelection {
  class Factory(val bandwidthMeter: BandwidthMeter) : TrackSelection.Factory
}

abstract class TrackSelector

class DefaultTrackSelector(val trackSelectionFactory: TrackSelection.Factory) : TrackSelector()
