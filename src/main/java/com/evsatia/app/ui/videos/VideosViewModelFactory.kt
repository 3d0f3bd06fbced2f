/*
 * Builds VideosViewModel from the data holder and mapper it is given.
 */
package com.evsatia.app.ui.videos

import com.evsatia.app.presentation.EventListPresentationMapper
import com.evsatia.app.presentation.VideosDataHolder
import com.evsatia.app.ui.base.ViewModelFactory

class VideosViewModelFactory(private val videosDataHolder: VideosDataHolder,
                             private val eventListPresentationMapper: EventListPresentationMapper
): ViewModelFactory<VideosViewModel>() {
    /**
     * Each call makes a new view model that shares the same holder and mapper instances.
     */
    override fun create(): VideosViewModel = VideosViewModel(videosDataHolder, eventListPresentationMapper)
}
