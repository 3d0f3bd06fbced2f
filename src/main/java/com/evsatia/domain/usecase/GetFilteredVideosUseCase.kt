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
        val end = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
        }
        val start = (end.clone() as Calendar).apply { add(Calendar.MONTH, -MONTH_RANGE) }
        return eventsRepository.getEvents(
            itemsPerPage = input.itemsPerPage,
            page = input.page,
            startDate = start.time,
            endDate = end.time,
            search = SEARCH_CRITERIA,
            categories = input.categories,
            organizers = input.organizers
        )
    }

    companion object {
        private const val MONTH_RANGE = 6
        private const val SEARCH_CRITERIA = "mp4"
    }
}
