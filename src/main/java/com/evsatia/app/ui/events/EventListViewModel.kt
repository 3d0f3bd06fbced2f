/*
 * Provides the events for one selected day, a title string for that day and a flag for the
 * previous-day button, all derived from a single date stream. Assigning selectedDate pushes the
 * value into selectedDateLiveData, and each derived LiveData recomputes from it. The events stream
 * reads the shared events holder afresh for each date, then filters to that day, orders and maps
 * each item.
 */
package com.evsatia.app.ui.events

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.Transformations
import android.arch.lifecycle.ViewModel
import com.evsatia.app.extensions.filter
import com.evsatia.app.extensions.mapList
import com.evsatia.app.extensions.simpleObservable
import com.evsatia.app.extensions.today
import com.evsatia.app.presentation.CalendarDate
import com.evsatia.app.presentation.DataResult
import com.evsatia.app.presentation.EventListPresentation
import com.evsatia.app.presentation.EventListPresentationMapper
import com.evsatia.app.presentation.EventListTitleDateMapper
import com.evsatia.app.presentation.EventsDataHolder
import com.evsatia.app.presentation.EventsDayFilter
import com.evsatia.app.presentation.EventsDayOrderingMapper

/**
 * Event list view model
 *
 * @property eventsDataHolder based on this DataResult will compose presentation
 * @property eventListPresentationMapper event to presentation mapper
 * @param initialSelectedDate selected date in the beginning
 */
class EventListViewModel(
    private val eventsDataHolder: EventsDataHolder,
    private val eventListPresentationMapper: EventListPresentationMapper,
    eventListTitleDateMapper: EventListTitleDateMapper,
    private val eventsDayOrderingMapper: EventsDayOrderingMapper,
    initialSelectedDate: CalendarDate
) : ViewModel() {
    private val selectedDateLiveData = MutableLiveData<CalendarDate>()
    /**
     * Each assignment is forwarded to selectedDateLiveData through the delegate's callback.
     */
    var selectedDate: CalendarDate by simpleObservable(today) { selectedDateLiveData.value = it }

    /**
     * switchMap detaches the previous date's inner mapping, so results for an old date stop
     * arriving once the date changes.
     */
    val eventsLiveData: LiveData<DataResult<List<EventListPresentation>>> =
        Transformations.switchMap(selectedDateLiveData) { date ->
            Transformations.map(eventsDataHolder) { result ->
                result.filter(EventsDayFilter(date)::filter)
                    .map(eventsDayOrderingMapper::map)
                    .mapList(eventListPresentationMapper::map)
            }
        }
    val selectedDateIndicatorLiveData: LiveData<String> =
        Transformations.map(selectedDateLiveData) { eventListTitleDateMapper.map(it) }

    /**
     * True only for dates after today: tomorrow enables it, today disables it.
     */
    val previousButtonEnableLiveData: LiveData<Boolean> =
        Transformations.map(selectedDateLiveData) { it > today }

    init {
        // Runs after the fields above exist, so the assignment reaches selectedDateLiveData and
        // seeds every derived stream.
        selectedDate = initialSelectedDate
    }
}
