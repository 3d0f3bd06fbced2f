/*
 * Fetches one event by its id, handing the id straight to EventsRepository.getEventById.
 */
package com.evsatia.domain.usecase

import com.evsatia.domain.model.Event
import com.evsatia.domain.repository.EventsRepository

import io.reactivex.Single

class GetEventUseCase(private val eventsRepository: EventsRepository) : UseCase<Int, Event> {

    override fun execute(input: Int): Single<Event> = eventsRepository.getEventById(input)
}
