/*
 * Builds a CalendarViewModel from the five collaborators the factory holds, passing them to its
 * constructor unchanged and in the same order.
 */
package com.evsatia.app.ui.calendar

import com.evsatia.app.presentation.CalendarDayPresentationMapper
import com.evsatia.app.presentation.EventListPresentationMapper
import com.evsatia.app.presentation.EventsDataHolder
import com.evsatia.app.presentation.EventsDayOrderingMapper
import com.evsatia.app.presentation.FutureEventsMutator
import com.evsatia.app.ui.base.ViewModelFactory

class CalendarViewModelFactory(
    private val eventsDataHolder: EventsDataHolder,
    private val futureEventsMutator: FutureEventsMutator,
    private val calendarDayPresentationMapper: CalendarDayPresentationMapper,
    private val eventListPresentationMapper: EventListPresentationMapper,
    private val eventsDayOrderingMapper: EventsDayOrderingMapper
) : ViewModelFactory<CalendarViewModel>() {
    /**
     * Each call makes a new view model, but every view model it makes shares the same injected
     * instances.
     */
    override fun create() = CalendarViewModel(
        eventsDataHolder,
        futureEventsMutator,
        calendarDayPresentationMapper,
        eventListPresentationMapper,
        eventsDayOrderingMapper
    )
}
