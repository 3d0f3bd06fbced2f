/*
 * Exposes a holder's fetched video events as sorted list presentations, along with a fixed summary
 * string of the active filter names. Construction starts the fetch. Each later value from the
 * holder is then re-sorted and re-mapped for observers.
 */
package com.evsatia.app.ui.videos

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.Transformations
import android.arch.lifecycle.ViewModel

import com.evsatia.app.extensions.mapList
import com.evsatia.app.presentation.DataResult
import com.evsatia.app.presentation.EventListPresentation
import com.evsatia.app.presentation.EventListPresentationMapper
import com.evsatia.app.presentation.FilteredVideosDataHolder
import com.evsatia.app.presentation.Success
import com.evsatia.app.presentation.VideoFilter

class FilteredVideosViewModel(
  filteredVideosDataHolder: FilteredVideosDataHolder,
  private val filters: List<VideoFilter>,
  internal val eventListPresentationMapper: EventListPresentationMapper
) : ViewModel() {
  init {
    // Fetching starts once, when the model is constructed, rather than when an observer attaches.
    filteredVideosDataHolder.fetch()
  }

  // Newest events first, then mapped to their list presentation
  val filteredVideosLiveData: LiveData<DataResult<List<EventListPresentation>>> =
    Transformations.map(filteredVideosDataHolder) { result ->
      (if (result is Success) Success(result.result.sortedByDescending { it.startDate }) else result).mapList {
        eventListPresentationMapper.map(it)
      }
    }

  val filterSummaryLiveData: LiveData<String> = MutableLiveData<String>().apply {
    value = buildString {
      for (filter in filters) {
        // Separators go only between names, so filters named A and B give "A", "B", and an empty
        // filter list leaves the summary empty.
        if (length > 0) append(", ")
        append("\"${filter.filterName}\"")
      }
    }
  }
}
