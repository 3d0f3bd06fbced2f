/*
 * Shows the list of video events and opens an event's detail screen with a shared-element
 * transition. onCreated gets the view model through the injected factory, sets up the list and the
 * filter button, and then passes each successful result from videosLiveData to eventsAdapter.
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
import android.view.View
import com.evsatia.app.R
import com.evsatia.app.di.AppInjector
import com.evsatia.app.extensions.string
import com.evsatia.app.presentation.EventListPresentation
import com.evsatia.app.ui.base.BaseFragment
import com.evsatia.app.ui.detail.EventDetailActivity
import com.evsatia.app.ui.events.EventListAdapter
import kotlinx.android.synthetic.main.fragment_videos.*

class VideosFragment : BaseFragment() {
    override val layoutId: Int = R.layout.fragment_videos
    // Read from resources on each access, so it is null while the fragment has no context.
    override var screenTitle: String? get() = context?.string(R.string.videos_title)
        set(value) { super.screenTitle = value }


    // The view's transition name and the shared-element name passed to the options are both the
    // event id as text. Events without an id, and taps made with no host activity, open nothing.
    private val onEventClickListener: (View, EventListPresentation) -> Unit = { v, event ->
        activity?.let { activity ->
            event.id?.let { eventId ->
                ViewCompat.setTransitionName(v, eventId.toString())
                val options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, v, eventId.toString())
                EventDetailActivity.start(activity, eventId, options.toBundle())
            }
        }
    }

    val eventsAdapter: EventListAdapter = EventListAdapter(false, onEventClickListener)

    override fun onCreated(activity: Activity, savedInstanceState: Bundle?) {
        val vm = ViewModelProviders.of(this,
                AppInjector.injectVideosViewModelFactory(activity))
                .get(VideosViewModel::class.java)
        rvVideos.layoutManager = LinearLayoutManager(context)
        rvVideos.adapter = eventsAdapter
        rvVideos.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
        // Pushes the filter screen through navigator; nothing happens when navigator is null.
        ivFilter.setOnClickListener({
            navigator?.push(VideosFilterFragment())
        })

        // Observing with the fragment as lifecycle owner stops updates once it is destroyed;
        // loading and error results leave the current list as it is.
        vm.videosLiveData.observe(this, Observer { result ->
            result?.fold(
                    {
                        eventsAdapter.onEvents(it)
                    },
                    onLoading = {},
                    onError = {}
            )
        })

    }


}
