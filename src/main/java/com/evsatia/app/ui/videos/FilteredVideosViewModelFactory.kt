/*
 * Builds a FilteredVideosViewModel from the holder, filters and mapper it was given, passing each
 * on unchanged, so each model it creates shares those same instances.
 */
package com.evsatia.app.ui.videos

import com.evsatia.app.presentation.EventListPresentationMapper
import com.evsatia.app.presentation.FilteredVideosDataHolder
import com.evsatia.app.presentation.VideoFilter
import com.evsatia.app.ui.base.ViewModelFactory

class FilteredVideosViewModelFactory(
  private val filteredVideosDataHolder: FilteredVideosDataHolder,
  private val filters: List<VideoFilter>,
  private val eventListPresentationMapper: EventListPresentationMapper
) : ViewModelFactory<FilteredVideosViewModel>() {
  override fun create() = FilteredVideosViewModel(
    filteredVideosDataHolder, filters, eventListPresentationMapper
  )
}
