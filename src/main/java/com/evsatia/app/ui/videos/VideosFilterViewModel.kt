/*
 * Keeps the video filter screen's three optional picks (activity, category, organizer) and exposes
 * the lists they are chosen from. Picking an activity pushes its filterId into a trigger, and the
 * category list switches to that parent id. Any change to the picks recomputes whether the filter
 * button is enabled. Both data holders are fetched once, when the view model is built.
 */
package com.evsatia.app.ui.videos

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.Transformations
import android.arch.lifecycle.ViewModel

import com.evsatia.app.extensions.filter
import com.evsatia.app.extensions.mapList
import com.evsatia.app.extensions.simpleObservable
import com.evsatia.app.presentation.ActivityCategoriesFilter
import com.evsatia.app.presentation.CategoriesDataHolder
import com.evsatia.app.presentation.CategoryCategoriesFilter
import com.evsatia.app.presentation.DataResult
import com.evsatia.app.presentation.OrganizersDataHolder
import com.evsatia.app.presentation.VideoFilter
import com.evsatia.app.presentation.VideoFilterCategoryMapper
import com.evsatia.app.presentation.VideoFilterOrganizerMapper

internal class VideosFilterViewModel(categoriesDataHolder: CategoriesDataHolder, organizersDataHolder: OrganizersDataHolder,
                                     private val videoFilterCategoryMapper: VideoFilterCategoryMapper,
                                     private val videoFilterOrganizerMapper: VideoFilterOrganizerMapper) : ViewModel() {

    /**
     * Parent id for categoriesLiveData; a null value is also passed on to
     * CategoryCategoriesFilter.
     */
    private val categoriesTriggerLiveData = MutableLiveData<Int?>()

    val filterButtonEnabledLiveData = MutableLiveData<Boolean>()

    // Selecting an activity also reloads the categories below it
    var selectedActivityVideoFilter by simpleObservable<VideoFilter?>(null) { filter ->
        onFilterSelected()
        // Clearing the activity sends a null parent id, so the category list is rebuilt for no
        // parent.
        categoriesTriggerLiveData.value = filter?.filterId
    }
    var selectedCategoryVideoFilter by simpleObservable<VideoFilter?>(null) { onFilterSelected() }
    var selectedOrganizerVideoFilter by simpleObservable<VideoFilter?>(null) { onFilterSelected() }

    /**
     * Keeps only the entries ActivityCategoriesFilter accepts, then maps each one to a
     * VideoFilter.
     */
    val activitiesLiveData: LiveData<DataResult<List<VideoFilter>>> =
            Transformations.map(categoriesDataHolder) { result ->
                result.filter(ActivityCategoriesFilter()::filter).mapList { videoFilterCategoryMapper.map(it) }
            }
    /**
     * switchMap drops the previous inner source whenever the trigger changes, so only the latest
     * parent's list is emitted, and nothing is emitted before the trigger is first set.
     */
    val categoriesLiveData: LiveData<DataResult<List<VideoFilter>>> =
            Transformations.switchMap(categoriesTriggerLiveData) { parentId ->
                Transformations.map(categoriesDataHolder) { result ->
                    result.filter(CategoryCategoriesFilter(parentId)::filter).mapList { videoFilterCategoryMapper.map(it) }
                }
            }
    val organizersLiveData: LiveData<DataResult<List<VideoFilter>>> =
            Transformations.map(organizersDataHolder) { result -> result.mapList { videoFilterOrganizerMapper.map(it) } }

    init {
        categoriesDataHolder.fetch()
        organizersDataHolder.fetch()
    }

    fun onVideoFiltersCleared() {
        selectedActivityVideoFilter = null
        selectedCategoryVideoFilter = null
        selectedOrganizerVideoFilter = null
        // Sets the trigger directly so the category list resets even if the delegate callbacks did
        // not change it.
        categoriesTriggerLiveData.value = null
    }

    /**
     * The button is enabled if any pick is set; for example, with only an organizer picked it is
     * true.
     */
    private fun onFilterSelected() {
        filterButtonEnabledLiveData.value = selectedActivityVideoFilter != null
                || selectedCategoryVideoFilter != null
                || selectedOrganizerVideoFilter != null
    }
}
