/*
 * Lets the user pick an activity, a category and an organizer from three horizontal lists, then
 * opens FilteredVideosFragment with those picks. Each VideosFiltersAdapter reports a pick through
 * its callback into VideosFilterViewModel, which stores one selected filter per kind. The view
 * model's LiveData streams fill the lists and set whether the filter button is enabled. All wiring
 * happens in onCreated, so the view must already exist.
 */
package com.evsatia.app.ui.videos

import android.app.Activity
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.Button
import android.widget.TextView

import com.evsatia.app.R
import com.evsatia.app.di.AppInjector
import com.evsatia.app.extensions.string
import com.evsatia.app.extensions.toggleVisibility
import com.evsatia.app.ui.base.BaseFragment

class VideosFilterFragment : BaseFragment() {

    override val layoutId = R.layout.fragment_videos_filter

    /**
     * Null until onCreated assigns it, so every use goes through ?. and does nothing before that.
     */
    private var viewModel: VideosFilterViewModel? = null

    /**
     * This callback reads categoriesAdapter, which is declared below; that works because the
     * lambda runs only on a user pick, after both properties are initialized.
     */
    private val activitiesAdapter = VideosFiltersAdapter { _, videoFilter ->
        viewModel?.selectedActivityVideoFilter = videoFilter
        // Selecting an activity resets the category selection
        if (categoriesAdapter.selectedFilter != null) {
            viewModel?.selectedCategoryVideoFilter = null
            categoriesAdapter.clearSelectedFilter()
        }
    }

    /**
     * Only the category is replaced here; the activity and organizer picks stay as they are.
     */
    private val categoriesAdapter = VideosFiltersAdapter { _, videoFilter ->
        viewModel?.selectedCategoryVideoFilter = videoFilter

    }

    private val organizersAdapter = VideosFiltersAdapter { _, videoFilter ->
        viewModel?.selectedOrganizerVideoFilter = videoFilter
    }

    /**
     * The getter ignores any stored value and always reads the string resource, so it returns null
     * while the fragment has no context.
     */
    override var screenTitle: String?
        set(value) { super.screenTitle = value }
        get() {
        return context?.string(R.string.videos_filter_header_title)
    }

    // Support Fragment 28 has no requireView.
    private fun requireView(): View = view!!

    override fun onCreated(activity: Activity, savedInstanceState: Bundle?) {
        // Must run first: the click listeners and observers below all read viewModel.
        viewModel = ViewModelProviders.of(
                this, AppInjector.injectVideosFilterViewModelFactory())
                .get(VideosFilterViewModel::class.java)

        with(requireView().findViewById<RecyclerView>(R.id.recyclerViewActivities)) {
            layoutManager = LinearLayoutManager(this@VideosFilterFragment.context,
                    LinearLayoutManager.HORIZONTAL, false)
        }

        with(requireView().findViewById<RecyclerView>(R.id.recyclerViewCategories)) {
            layoutManager = LinearLayoutManager(this@VideosFilterFragment.context,
                    LinearLayoutManager.HORIZONTAL, false)
        }

        with(requireView().findViewById<RecyclerView>(R.id.recyclerViewOrganizers)) {
            layoutManager = LinearLayoutManager(this@VideosFilterFragment.context,
                    LinearLayoutManager.HORIZONTAL, false)
        }

        requireView().findViewById<RecyclerView>(R.id.recyclerViewActivities).adapter = activitiesAdapter
        requireView().findViewById<RecyclerView>(R.id.recyclerViewCategories).adapter = categoriesAdapter
        requireView().findViewById<RecyclerView>(R.id.recyclerViewOrganizers).adapter = organizersAdapter

        with(requireView().findViewById<Button>(R.id.btFilter)) {
            setOnClickListener {
                // Any of the three selections may be null, and each is passed as it is.
                navigator?.push(
                        FilteredVideosFragment.newInstance(
                                viewModel?.selectedActivityVideoFilter,
                                viewModel?.selectedCategoryVideoFilter,
                                viewModel?.selectedOrganizerVideoFilter))
            }
        }

        // Clears both the adapters' highlighted items and the view model's stored picks, so the
        // screen and the state stay in step; then each list scrolls back to its start.
        with(requireView().findViewById<Button>(R.id.btDeleteFilters)) {
            setOnClickListener {
                activitiesAdapter.clearSelectedFilter()
                categoriesAdapter.clearSelectedFilter()
                organizersAdapter.clearSelectedFilter()
                viewModel?.onVideoFiltersCleared()

                requireView().findViewById<RecyclerView>(R.id.recyclerViewActivities)
                        .smoothScrollToPosition(0)
                requireView().findViewById<RecyclerView>(R.id.recyclerViewCategories)
                        .smoothScrollToPosition(0)
                requireView().findViewById<RecyclerView>(R.id.recyclerViewOrganizers)
                        .smoothScrollToPosition(0)
            }
        }

        // fold takes three handlers; only the first is acted on, and the other two do nothing.
        viewModel?.activitiesLiveData?.observe(this, Observer { result ->
            result?.fold(activitiesAdapter::onData, {}, {})
        })

        viewModel?.categoriesLiveData?.observe(this, Observer { result ->
            result?.fold({
                categoriesAdapter.onData(it)

                // The hint's visibility follows whether the received category list is empty.
                with (requireView().findViewById<TextView>(R.id.tvCategoryHint)) {
                    toggleVisibility(it.isEmpty())
                }
            }, {}, {})
        })

        viewModel?.organizersLiveData?.observe(this, Observer { result ->
            result?.fold(organizersAdapter::onData, {}, {})
        })

        // A null value from the LiveData leaves the button disabled.
        viewModel?.filterButtonEnabledLiveData?.observe(this, Observer { isEnabled ->
            requireView().findViewById<Button>(R.id.btFilter).isEnabled = isEnabled ?: false
        })
    }
}
