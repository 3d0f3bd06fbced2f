package com.evsatia.domain.usecase

/**
 * categories and organizers narrow the videos; null leaves that filter out.
 */
data class GetFilteredVideosUseCaseParams(
    val itemsPerPage: Int,
    val page: Int,
    val categories: List<Int>?,
    val organizers: List<Int>?
)
