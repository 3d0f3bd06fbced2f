/*
 * Supplies EventDetailViewModel through the ViewModelFactory base by holding the two use cases and
 * two mappers and passing them straight into the constructor, in the order the constructor
 * declares them.
 */
package com.evsatia.app.ui.detail

import com.evsatia.app.presentation.EventPresentationMapper
import com.evsatia.app.presentation.EventResponseListPresentationMapper
import com.evsatia.app.ui.base.ViewModelFactory
import com.evsatia.domain.usecase.GetEventUseCase
import com.evsatia.domain.usecase.GetRelatedEventsUseCase

class EventDetailViewModelFactory(
    private val getEventUseCase: GetEventUseCase,
    private val getRelatedEventsUseCase: GetRelatedEventsUseCase,
    private val eventPresentationMapper: EventPresentationMapper,
    private val eventResponseListPresentationMapper: EventResponseListPresentationMapper
): ViewModelFactory<EventDetailViewModel>() {

    /**
     * Each call builds a new view model, but every instance shares the same dependency objects
     * held by this factory.
     */
    override fun create(): EventDetailViewModel {
        return EventDetailViewModel(
            getEventUseCase,
            getRelatedEventsUseCase,
            eventPresentationMapper,
            eventResponseListPresentationMapper
        )
    }
}
