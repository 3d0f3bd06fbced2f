/*
 * Turns the raw video results held by VideosDataHolder into presentation items for the list.
 */
package com.evsatia.app.ui.videos

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.Transformations
import android.arch.lifecycle.ViewModel
import com.evsatia.app.extensions.mapList
import com.evsatia.app.presentation.DataResult
import com.evsatia.app.presentation.EventListPresentation
import com.evsatia.app.presentation.EventListPresentationMapper
import com.evsatia.app.presentation.Success
import com.evsatia.app.presentation.VideosDataHolder

/**
 * Only a Success result is re-sorted by startDate descending, so dates 1, 3, 2 become 3, 2, 1.
 * Other results pass through unchanged, and mapList then maps each event with
 * eventListPresentationMapper.
 */
class VideosViewModel(videosDataHolder: VideosDataHolder,
                      private val eventListPresentationMapper: EventListPresentationMapper): ViewModel() {
    // Newest videos first
    val videosLiveData: LiveData<DataResult<List<EventListPresentation>>> =
            Transformations.map(videosDataHolder) {
                (if (it is Success) Success(it.result.sortedByDescending { it.startDate }) else it)
                .mapList { eventListPresentationMapper.map(it) }
            }
}
