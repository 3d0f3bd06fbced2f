/*
 * Serializable filter record with an optional id, name and kind.
 */
package com.evsatia.app.presentation

import java.io.Serializable

data class VideoFilter(val filterId: Int?, val filterName: String?,
                       val filterType: VideoFilterType?): Serializable
