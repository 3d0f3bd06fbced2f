/*
 * Shows one event's details, chosen by the id passed through start, and lists related events below
 * it. onCreate builds the views, then feeds the id to EventDetailViewModel and observes two
 * LiveData streams whose results fill the event fields and the related-events adapter. The enter
 * shared-element transition is postponed until the header image loads or a timer runs out,
 * whichever comes first. Tapping a related event opens another instance of this screen with its
 * own transition.
 */
package com.evsatia.app.ui.detail

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.support.v4.app.ActivityCompat
import android.support.v4.app.ActivityOptionsCompat
import android.support.v4.view.ViewCompat
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.evsatia.app.R
import com.evsatia.app.di.AppInjector
import com.evsatia.app.presentation.EventListPresentation
import com.evsatia.app.ui.videos.VideoPlayerActivity
import com.evsatia.app.extensions.loadImage
import com.evsatia.app.extensions.setHtmlText
import com.evsatia.app.extensions.toggleVisibility
import com.evsatia.app.extensions.share
import kotlinx.android.synthetic.main.activity_event_detail.*

class EventDetailActivity : AppCompatActivity() {

    // The transition name is the event's id as a string, matching what onCreate sets on ivEvent,
    // so the image animates into the new screen. Events with a null id are ignored. The trailing
    // Unit makes the lambda return Unit whatever let yields.
    private val onEventClickListener = { v: View, event: EventListPresentation ->
        event.id?.let { eventId ->
            ViewCompat.setTransitionName(v, eventId.toString())
            val eventDetailOptions = ActivityOptionsCompat
                .makeSceneTransitionAnimation(
                    this, v,
                    eventId.toString()
                )
            EventDetailActivity.start(this, eventId, eventDetailOptions.toBundle())
        }
        Unit
    }
    internal val relatedEventsAdapter = RelatedEventsAdapter(onEventClickListener)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_event_detail)

        // Start the shared element transition anyway if the image has not loaded in time
        ActivityCompat.postponeEnterTransition(this)
        // Fallback after 750 ms so the screen still appears if the image is slow. The isFinishing
        // check skips the call once the activity is closing.
        Handler().postDelayed({
            if (!isFinishing) {
                ActivityCompat.startPostponedEnterTransition(this)
            }
        }, 750)
        // A missing extra gives id 0, which is still passed to the view model.
        val eventId = intent.getIntExtra(EXTRA_EVENT_ID, 0)
        val viewModelFactory = AppInjector.injectEventDetailViewModelFactory(this)
        val viewModel = ViewModelProviders.of(this, viewModelFactory)
            .get(EventDetailViewModel::class.java)

        ivBack.setOnClickListener { onBackPressed() }
        // Disabled so the related list does not handle scroll gestures itself.
        rvRelatedEvents.isNestedScrollingEnabled = false
        with (rvRelatedEvents) {
            layoutManager = LinearLayoutManager(this@EventDetailActivity)
            adapter = relatedEventsAdapter
        }

        // Must equal the name given to the tapped view in onEventClickListener, or the shared
        // element has no match.
        ViewCompat.setTransitionName(ivEvent, eventId.toString())

        viewModel.setEventId(eventId)
        viewModel.eventLiveData.observe(this, Observer { either ->
            either?.apply {
                // Only the first branch updates views; the other two do nothing.
                fold({ event ->
                    loadImage(event.imageUrl) { drawable ->
                        ActivityCompat.startPostponedEnterTransition(this@EventDetailActivity)
                        ivEvent.setImageDrawable(drawable)
                    }
                    tvEventTitle.setHtmlText(event.title)
                    tvEventDate.text = event.date
                    tvOrganizerName.text = event.organizer
                    tvCategory.text = event.category
                    tvVenue.setHtmlText(event.venue)
                    tvEventDescription.setHtmlText(event.description)
                    // The colour tints the date, category and decorator view only when present.
                    event.color?.apply {
                        tvEventDate.setTextColor(this)
                        viewDecorator.setBackgroundColor(this)
                        tvCategory.setTextColor(this)
                    }
                    ivPlay.toggleVisibility(event.videoUrl != null)
                    // With a video URL, tapping the header image opens the player.
                    event.videoUrl?.apply {
                        ivEvent.setOnClickListener {
                            VideoPlayerActivity.start(this@EventDetailActivity, this)
                        }
                    }
                    ivShare.toggleVisibility(event.shareText != null)
                    event.shareText?.apply {
                        ivShare.setOnClickListener {
                            share(this)
                        }
                    }
                }, { }, { })
            }
        })

        viewModel.relatedEventsLiveData.observe(this, Observer { either ->
            either?.apply {
                fold({ events ->
                    relatedEventsAdapter.onEvents(events)
                    // An empty list shows the empty label instead of the heading.
                    tvRelatedEventsLabel.setText(if (events.isEmpty())
                        R.string.event_detail_related_events_empty else R.string.event_detail_related_events)
                }, {
                    // The second branch shows the empty label and leaves the adapter as it was.
                    tvRelatedEventsLabel.setText(R.string.event_detail_related_events_empty)
                }, { })
            }
        })
    }

    companion object {

        private const val EXTRA_EVENT_ID = "extra:event_id"

        /**
         * A null options bundle starts the activity without a scene transition.
         */
        fun start(context: Context, eventId: Int, options: Bundle? = null) {
            context.startActivity(Intent(context, EventDetailActivity::class.java)
                .putExtra(EXTRA_EVENT_ID, eventId), options)
        }
    }
}
