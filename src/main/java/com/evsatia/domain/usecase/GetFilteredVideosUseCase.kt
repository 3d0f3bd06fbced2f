package com.evsatia.domain.usecase

import com.evsatia.domain.model.EventsResponse
import com.evsatia.domain.repository.EventsRepository

import io.reactivex.Single

import java.util.Calendar

/**
 * The videos of GetVideosUseCase (the last six months, with an mp4 in their text), narrowed to the
 * given categories and organizers.
 */
class GetFilteredVideosUseCase(private val eventsRepository: EventsRepository) :
    UseCase<GetFilteredVideosUseCaseParams, EventsResponse> {

    override fun execute(input: GetFilteredVideosUseCaseParams): Single<EventsResponse> {
        val end = startOfToday()
        val start = (end.clone() as Calendar).apply { add(Calendar.MONTH, -GetVideosUseCase.MONTH_RANGE) }
        return eventsRepository.getEvents(
            itemsPerPage = input.itemsPerPage,
            page = input.page,
            startDate = start.time,
            endDate = end.time,
            search = GetVideosUseCase.SEARCH_CRITERIA,
            categories = input.categories,
            organizers = input.organizers
        )
    }
}
