/*
 * Loads one event by id and derives both its display form and a short list of related events.
 * setEventId feeds the id into triggerLiveData, and the streams below react to it in sequence: the
 * use-case result, then its mapped presentation, then the related-events query built from that
 * same result. Nothing is emitted until an id has been set.
 */
package com.evsatia.app.ui.detail

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.Transformations
import android.arch.lifecycle.ViewModel
import com.evsatia.app.extensions.filter
import com.evsatia.app.extensions.mapList
import com.evsatia.app.extensions.toLiveData
import com.evsatia.app.presentation.DataResult
import com.evsatia.app.presentation.EventListPresentation
import com.evsatia.app.presentation.EventPresentation
import com.evsatia.app.presentation.EventPresentationMapper
import com.evsatia.app.presentation.EventRelatedCategoriesFilter
import com.evsatia.app.presentation.EventResponseListPresentationMapper
import com.evsatia.domain.model.Event
import com.evsatia.domain.usecase.GetEventUseCase
import com.evsatia.domain.usecase.GetRelatedEventsUseCase
import com.evsatia.domain.usecase.GetRelatedEventsUseCaseParams

class EventDetailViewModel(
    private val getEventUseCase: GetEventUseCase,
    internal val getRelatedEventsUseCase: GetRelatedEventsUseCase,
    private val eventPresentationMapper: EventPresentationMapper,
    internal val eventResponseListPresentationMapper: EventResponseListPresentationMapper
) : ViewModel() {

    private val triggerLiveData = MutableLiveData<Int>()
    /**
     * switchMap drops the previous use-case source on each new id, so late results for an old id
     * are not delivered.
     */
    internal val internalEventLiveData: LiveData<DataResult<Event>> = Transformations.switchMap(triggerLiveData) {
        getEventUseCase.execute(it).toLiveData()
    }

    val eventLiveData: LiveData<DataResult<EventPresentation>> = Transformations.map(internalEventLiveData) {
        it.map(eventPresentationMapper::map)
    }

    // Related events share the filtered categories of the loaded event, excluding the event itself
    val relatedEventsLiveData: LiveData<DataResult<List<EventListPresentation>>> by lazy {
        Transformations.switchMap(internalEventLiveData) {
            val categoriesFilter = EventRelatedCategoriesFilter()
            // Null categories become an empty list, the filter narrows them, and null ids are
            // dropped. When ifSuccess yields null, no category ids are sent.
            val categories = it.map { event -> event.categories ?: emptyList() }.filter(categoriesFilter::filter).mapList { category -> category.id }.ifSuccess { ids -> ids.filterNotNull() } ?: emptyList()
            // When ifSuccess yields null, 0 is sent as the event id.
            val eventId = it.ifSuccess { event -> event.id } ?: 0
            // RELATED_EVENTS_SIZE (3) and the category ids go into the params, and the list
            // results are mapped for display.
            getRelatedEventsUseCase.execute(GetRelatedEventsUseCaseParams(eventId, RELATED_EVENTS_SIZE, categories)).map(eventResponseListPresentationMapper::map).toLiveData()
        }
    }

    /**
     * setValue must run on the main thread. Setting the same id again still reruns the event and
     * related queries.
     */
    fun setEventId(eventId: Int) {
        triggerLiveData.value = eventId
    }

    companion object {
        private const val RELATED_EVENTS_SIZE = 3
    }
}
