/*
 * Turns one shared events source into two LiveData streams and a navigation signal for the
 * calendar screen. Each emission of the holder is mapped once into per-day summaries for the grid
 * and once into a short list of events. Date taps and the see-all action both end in a
 * CalendarDate on the navigation stream.
 */
package com.evsatia.app.ui.calendar

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.Transformations
import android.arch.lifecycle.ViewModel
import com.evsatia.app.extensions.filter
import com.evsatia.app.extensions.mapList
import com.evsatia.app.extensions.take
import com.evsatia.app.extensions.today
import com.evsatia.app.presentation.CalendarDate
import com.evsatia.app.presentation.CalendarDayPresentation
import com.evsatia.app.presentation.CalendarDayPresentationMapper
import com.evsatia.app.presentation.DataResult
import com.evsatia.app.presentation.EventListPresentation
import com.evsatia.app.presentation.EventListPresentationMapper
import com.evsatia.app.presentation.EventsDataHolder
import com.evsatia.app.presentation.EventsDayFilter
import com.evsatia.app.presentation.EventsDayOrderingMapper
import com.evsatia.app.presentation.FutureEventsMutator
import com.evsatia.app.presentation.SingleLiveEvent

class CalendarViewModel(
    eventsDataHolder: EventsDataHolder,
    private val futureEventsMutator: FutureEventsMutator,
    private val calendarDayPresentationMapper: CalendarDayPresentationMapper,
    private val eventListPresentationMapper: EventListPresentationMapper,
    private val eventsDayOrderingMapper: EventsDayOrderingMapper
) : ViewModel() {

  /**
   * Each event goes through futureEventsMutator before the result is mapped into calendar day
   * presentations.
   */
  val calendarEventsLiveData: LiveData<DataResult<List<CalendarDayPresentation>>> = Transformations.map(eventsDataHolder) {
    it.mapList(futureEventsMutator::map)
        .map(calendarDayPresentationMapper::map)
  }
  val listEventsLiveData: LiveData<DataResult<List<EventListPresentation>>> = Transformations.map(eventsDataHolder) { events ->
    val eventsDayFilter = EventsDayFilter(today)
    // The filter and limit run before the ordering mapper, so the ten items are picked in the
    // incoming order and only then reordered.
    events.filter { eventsDayFilter.filter(it) }
        .take(EVENT_LIST_SIZE)
        .map(eventsDayOrderingMapper::map)
        .mapList(eventListPresentationMapper::map)
  }
  val eventListNavigationLiveData = SingleLiveEvent<CalendarDate>()

  fun onDateSelected(date: CalendarDate) {
    // Dates earlier than today, by CalendarDate comparison, are ignored and produce no navigation.
    if (date < today) return
    eventListNavigationLiveData.value = date
  }

  fun onSeeAllClicked() {
    // See all opens the list starting from today.
    eventListNavigationLiveData.value = today
  }

  companion object {
    private const val EVENT_LIST_SIZE = 10
  }
}
