/*
 * Shows the events that match up to three optional video filters, which newInstance stores in the
 * fragment arguments. onCreated reads the filters back, builds a FilteredVideosViewModel through
 * an injected factory, and connects a RecyclerView to EventListAdapter. The fragment then watches
 * two LiveData streams. The results stream switches between a loading spinner, the list and a
 * no-results message. The summary stream fills the "filtered by" header. Tapping an event opens
 * EventDetailActivity with a shared-element transition named after the event id.
 */
package com.evsatia.app.ui.videos

import android.app.Activity
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.support.v4.app.ActivityOptionsCompat
import android.support.v4.view.ViewCompat
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import com.evsatia.app.R
import com.evsatia.app.di.AppInjector
import com.evsatia.app.extensions.bundleOf
import com.evsatia.app.extensions.gone
import com.evsatia.app.extensions.string
import com.evsatia.app.extensions.visible
import com.evsatia.app.presentation.EventListPresentation
import com.evsatia.app.presentation.VideoFilter
import com.evsatia.app.ui.base.BaseFragment
import com.evsatia.app.ui.detail.EventDetailActivity
import com.evsatia.app.ui.events.EventListAdapter

class FilteredVideosFragment : BaseFragment() {

    override val layoutId = R.layout.fragment_filtered_videos

    /**
     * Does nothing if the fragment is detached or the event has no id. The clicked view's
     * transition name and the shared-element name are both the id as a string (id 42 gives "42"),
     * so the detail screen can match the element by that name.
     */
    private val onEventClickListener: (View, EventListPresentation) -> Unit = { view: View, event: EventListPresentation ->
        activity?.let { activity ->
            event.id?.let { eventId ->
                ViewCompat.setTransitionName(view, eventId.toString())
                val options = ActivityOptionsCompat.makeSceneTransitionAnimation(
                    activity,
                    view,
                    eventId.toString()
                )
                EventDetailActivity.start(activity, eventId, options.toBundle())
            }
        }
    }

    internal val eventsAdapter = EventListAdapter(
        false,
        onEventClickListener
    )

    /**
     * The setter passes the value to the base class, but the getter ignores it and always reads
     * the string resource. It returns null while no context is attached.
     */
    override var screenTitle: String?
        set(value) { super.screenTitle = value }
        get() = context?.let { ctx ->
        ctx.string(R.string.filtered_videos_header_title)
    }

    override fun onCreated(activity: Activity, savedInstanceState: Bundle?) {
        // A missing argument, or one that is not a VideoFilter, becomes null through the safe
        // cast.
        val videoFilterActivity = arguments?.get(ARG_VIDEO_FILTER_ACTIVITY) as? VideoFilter
        val videoFilterCategory = arguments?.get(ARG_VIDEO_FILTER_CATEGORY) as? VideoFilter
        val videoFilterOrganizer = arguments?.get(ARG_VIDEO_FILTER_ORGANIZER) as? VideoFilter

        // The ViewModel is scoped to this fragment, so later calls with the same owner get back
        // the same instance instead of a new one.
        val viewModel = AppInjector.injectFilteredVideosViewModelFactory(activity, videoFilterActivity, videoFilterCategory, videoFilterOrganizer).let { viewModelFactory ->
            ViewModelProviders.of(this@FilteredVideosFragment, viewModelFactory)[FilteredVideosViewModel::class.java]
        }

        // Assumes the view already exists when onCreated runs; otherwise the !! throws.
        view!!.findViewById<RecyclerView>(R.id.rvVideos).apply {
            layoutManager = LinearLayoutManager(this@FilteredVideosFragment.context)
        }

        view!!.findViewById<RecyclerView>(R.id.rvVideos).adapter = eventsAdapter
        view!!.findViewById<RecyclerView>(R.id.rvVideos).addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))

        viewModel.filteredVideosLiveData.observe(this@FilteredVideosFragment, Observer {
            // fold takes three handlers: one receives the video list, one hides the spinner and
            // shows the no-results text, and one shows the spinner and hides that text.
            it?.fold(
                { videos ->
                    view!!.findViewById<ProgressBar>(R.id.viewLoading).gone()
                    eventsAdapter.onEvents(videos)
                    view!!.findViewById<RecyclerView>(R.id.rvVideos).scheduleLayoutAnimation()
                    // The success handler never hides the no-results text itself; it relies on the
                    // loading handler having hidden it earlier. An empty list shows it.
                    if (videos.isEmpty()) view!!.findViewById<TextView>(R.id.tvNoResults).visible()
                },
                {
                    view!!.findViewById<ProgressBar>(R.id.viewLoading).gone()
                    view!!.findViewById<TextView>(R.id.tvNoResults).visible()
                },
                {
                    view!!.findViewById<ProgressBar>(R.id.viewLoading).visible()
                    view!!.findViewById<TextView>(R.id.tvNoResults).gone()
                }
            )
        })

        viewModel.filterSummaryLiveData.observe(this@FilteredVideosFragment, Observer {
            // A null summary leaves the header text unchanged.
            it?.let { summary ->
                view!!.findViewById<TextView>(R.id.tvFilterVideosFilterBy).text = context?.string(R.string.filtered_videos_filtered_by, summary)
            }
        })
    }

    companion object {
        /**
         * These keys must match between newInstance and onCreated, or the filters come back as
         * null.
         */
        private const val ARG_VIDEO_FILTER_ACTIVITY = "arg:filter_activity"
        private const val ARG_VIDEO_FILTER_CATEGORY = "arg:filter_category"
        private const val ARG_VIDEO_FILTER_ORGANIZER = "arg:filter_organizer"

        /**
         * Each filter is stored under its own key, including null ones.
         */
        fun newInstance(activityFilter: VideoFilter?, categoryFilter: VideoFilter?, organizerFilter: VideoFilter?) = FilteredVideosFragment().apply {
            arguments = bundleOf(
                ARG_VIDEO_FILTER_ACTIVITY to activityFilter,
                ARG_VIDEO_FILTER_CATEGORY to categoryFilter,
                ARG_VIDEO_FILTER_ORGANIZER to organizerFilter
            )
        }
    }
}
