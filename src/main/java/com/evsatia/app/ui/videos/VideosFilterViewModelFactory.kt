/*
 * Builds VideosFilterViewModel from the four dependencies it holds and passes them in unchanged.
 */
package com.evsatia.app.ui.videos

import com.evsatia.app.presentation.CategoriesDataHolder
import com.evsatia.app.presentation.OrganizersDataHolder
import com.evsatia.app.presentation.VideoFilterCategoryMapper
import com.evsatia.app.presentation.VideoFilterOrganizerMapper
import com.evsatia.app.ui.base.ViewModelFactory

internal class VideosFilterViewModelFactory(
        private val categoriesDataHolder: CategoriesDataHolder,
        private val organizersDataHolder: OrganizersDataHolder,
        private val videoFilterCategoryMapper: VideoFilterCategoryMapper,
        private val videoFilterOrganizerMapper: VideoFilterOrganizerMapper
) : ViewModelFactory<VideosFilterViewModel>() {

    /**
     * Each call returns a new instance, whose init block runs fetch on both data holders again.
     */
    override fun create() = VideosFilterViewModel(categoriesDataHolder, organizersDataHolder, videoFilterCategoryMapper, videoFilterOrganizerMapper)
}
