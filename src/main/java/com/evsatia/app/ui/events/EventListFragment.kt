/*
 * Shows the events of one calendar date in a list and lets the user step between days. The date
 * comes from the arguments set by newInstance, or today, and seeds the view model built through
 * AppInjector. The day buttons only change the view model's selectedDate, and the three LiveData
 * observers then redraw the list, the date label and the previous-day button. Tapping an event
 * opens EventDetailActivity with a shared-element transition.
 */
package com.evsatia.app.ui.events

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
import com.evsatia.app.extensions.bundleOf
import com.evsatia.app.extensions.invisible
import com.evsatia.app.extensions.string
import com.evsatia.app.extensions.toggleVisibility
import com.evsatia.app.extensions.today
import com.evsatia.app.extensions.visible
import com.evsatia.app.presentation.CalendarDate
import com.evsatia.app.presentation.EventListPresentation
import com.evsatia.app.ui.base.BaseFragment
import com.evsatia.app.ui.detail.EventDetailActivity

import kotlinx.android.synthetic.main.fragment_event_list.*

class EventListFragment : BaseFragment() {

    override val layoutId = R.layout.fragment_event_list

    override var screenTitle get() = context?.string(R.string.calendar_title)
        set(value) { super.screenTitle = value }

    // Does nothing when the fragment has no activity or the event has no id. The view's transition
    // name and the name given to makeSceneTransitionAnimation are the same id string, so both
    // calls refer to one shared element.
    private val onEventClickListener: (View, EventListPresentation) -> Unit = { v: View, event: EventListPresentation ->

        activity?.let { a ->
            event.id?.let { eventId ->
                ViewCompat.setTransitionName(v, eventId.toString())
                val options = ActivityOptionsCompat
                    .makeSceneTransitionAnimation(a, v, eventId.toString())
                    .toBundle()
                EventDetailActivity.start(a, eventId, options)
            }
        }
    }

    private val eventsAdapter = EventListAdapter(true, onEventClickListener)

    override fun onCreated(activity: Activity, savedInstanceState: Bundle?) {

        // Falls back to today when the argument is missing or is not a CalendarDate.
        val date = arguments?.get(ARG_DATE) as? CalendarDate ?: today

        val viewModel =
                ViewModelProviders.of(this, AppInjector.injectEventListViewModelFactory(activity, date))
                    .get(EventListViewModel::class.java)

        rvEvents.layoutManager = LinearLayoutManager(context)
        rvEvents.adapter = eventsAdapter
        rvEvents.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))

        // Each tap moves selectedDate one step with inc or dec, and the observers below react to
        // the new value.
        ivNextDay.setOnClickListener { viewModel.selectedDate = viewModel.selectedDate.inc() }
        ivPreviousDay.setOnClickListener { viewModel.selectedDate = viewModel.selectedDate.dec() }

        // A null result is ignored. Only the first fold branch gets events: it replaces the
        // adapter data, replays the layout animation, and shows the no-results text only when the
        // list is empty. The second branch shows that text, and the third changes nothing.
        viewModel.eventsLiveData.observe(this, Observer { result ->
            result?.fold(
                { events ->
                    eventsAdapter.onEvents(events)
                    rvEvents.scheduleLayoutAnimation()
                    tvNoResults.toggleVisibility(events.isEmpty())
                },
                { tvNoResults.visible() },
                {}
            )
        })

        viewModel.selectedDateIndicatorLiveData.observe(this, Observer { selectedDateIndicator ->
            tvSelectedDate.text = selectedDateIndicator
        })

        // Any value other than true, null included, hides the previous-day button.
        viewModel.previousButtonEnableLiveData.observe(this, Observer { enabled ->
            when (enabled) {
                true -> ivPreviousDay.visible()
                else -> ivPreviousDay.invisible()
            }
        })
    }

    companion object {

        private const val ARG_DATE = "arg:date"

        /**
         * Stores the date under ARG_DATE, where onCreated reads it back.
         */
        fun newInstance(selectedDate: CalendarDate): EventListFragment {
            val fragment = EventListFragment()
            fragment.arguments = bundleOf(
                ARG_DATE to selectedDate
            )
            return fragment
        }
    }
}
