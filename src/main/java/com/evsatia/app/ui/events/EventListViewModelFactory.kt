package com.evsatia.app.ui.events

import com.evsatia.app.presentation.CalendarDate
import com.evsatia.app.presentation.EventListPresentationMapper
import com.evsatia.app.presentation.EventListTitleDateMapper
import com.evsatia.app.presentation.EventsDataHolder
import com.evsatia.app.presentation.EventsDayOrderingMapper
import com.evsatia.app.ui.base.ViewModelFactory

/**
 * Factory that creates [EventListViewModel]
 *
 * @property eventsDataHolder based on this DataResult and Date [EventListViewModel] will compose presentation
 * @property eventListPresentationMapper event to presentation mapper
 * @property eventListTitleDateMapper calendar date to String mapper
 * @property eventsDayOrderingMapper mapper that orders the events of a day
 * @property selectedDate in the beginning
 */
class EventListViewModelFactory(
    private val eventsDataHolder: EventsDataHolder,
    private val eventListPresentationMapper: EventListPresentationMapper,
    private val eventListTitleDateMapper: EventListTitleDateMapper,
    private val eventsDayOrderingMapper: EventsDayOrderingMapper,
    private val selectedDate: CalendarDate
) : ViewModelFactory<EventListViewModel>() {
    /**
     * Each call builds a new EventListViewModel that shares the same holder and mappers.
     * selectedDate is only the starting date; later date changes are kept in the view model, not
     * in this factory.
     */
    override fun create(): EventListViewModel {
        return EventListViewModel(
            eventsDataHolder,
            eventListPresentationMapper,
            eventListTitleDateMapper,
            eventsDayOrderingMapper,
            selectedDate
        )
    }
}
