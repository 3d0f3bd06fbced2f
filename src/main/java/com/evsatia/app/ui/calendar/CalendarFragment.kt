/*
 * Shows a month calendar above a list of events and connects both to a CalendarViewModel. Day taps
 * and the see-all button call the view model, which answers through three LiveData streams
 * observed in onCreated. Day data goes to the calendar view, list data to
 * calendarEventListAdapter, and a navigation date pushes an EventListFragment.
 */
package com.evsatia.app.ui.calendar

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
import com.evsatia.app.presentation.CalendarDate
import com.evsatia.app.presentation.CalendarDayPresentation
import com.evsatia.app.presentation.DataResult
import com.evsatia.app.presentation.EventListPresentation
import com.evsatia.app.ui.base.BaseFragment
import com.evsatia.app.ui.detail.EventDetailActivity
import com.evsatia.app.ui.events.EventListFragment

import kotlinx.android.synthetic.main.fragment_calendar.*

class CalendarFragment : BaseFragment() {

    override val layoutId: Int = R.layout.fragment_calendar

    // Does nothing while the fragment has no activity or the event has no id. The id string is
    // both the view's transition name and the shared-element name, so the detail screen must use
    // the same name for the animation to match.
    private val onEventClickListener: (view: View, event: EventListPresentation) -> Unit =
        { view, event ->
            activity?.let { activity ->
                event.id?.let {
                    ViewCompat.setTransitionName(view, it.toString())
                    val option =
                        ActivityOptionsCompat.makeSceneTransitionAnimation(
                            activity,
                            view,
                            it.toString()
                        )
                    EventDetailActivity.start(activity, it, option.toBundle())
                }
            }
        }

    // Created at construction, and declared after the click listener so that the listener is
    // already initialized when passed in.
    internal val calendarEventListAdapter =
        CalendarEventListAdapter(onEventClickListener)

    // The getter reads the string resource each time, so a value set through the setter does not
    // change what it returns; it is null while no context is attached.
    override var screenTitle: String?
        get() = context?.string(R.string.calendar_title)
        set(value) { super.screenTitle = value }

    override fun onCreated(activity: Activity, savedInstanceState: Bundle?) {
        // Scoped to this fragment, so the same view model is returned after a configuration change
        // and the factory only builds one when none exists yet.
        val viewModel = ViewModelProviders.of(
            this,
            AppInjector.injectCalendarViewModelFactory(
                activity
            )
        ).get(CalendarViewModel::class.java)

        rvEvents.layoutManager = LinearLayoutManager(context)
        rvEvents.adapter = calendarEventListAdapter
        rvEvents.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
        calendarView.onDayClickListener = { viewModel.onDateSelected(it) }
        ivSeeAll.setOnClickListener { viewModel.onSeeAllClicked() }

        viewModel.calendarEventsLiveData.observe(this, Observer { handleEventsResult(it) })
        viewModel.listEventsLiveData.observe(this, Observer { handleListEventsResult(it) })
        viewModel.eventListNavigationLiveData.observe(this, Observer { handleEventListNavigation(it) })
    }

    // A null result and the loading and error states leave the calendar unchanged.
    private fun handleEventsResult(result: DataResult<List<CalendarDayPresentation>>?) {
        result?.fold(
            onSuccess = { events ->
                calendarView.onEvents(events)
            },
            onLoading = {},
            onError = {}
        )
    }

    private fun handleListEventsResult(result: DataResult<List<EventListPresentation>>?) {
        result?.fold(
            onSuccess = { events ->
                calendarEventListAdapter.onEvents(events)
                rvEvents.scheduleLayoutAnimation()
            },
            onLoading = {},
            onError = {}
        )
    }

    private fun handleEventListNavigation(calendarDate: CalendarDate?) {
        // Nothing is pushed while navigator is null.
        calendarDate?.let { navigator?.push(EventListFragment.newInstance(it)) }
    }


}
