/*
 * Page size and page number for use cases that fetch results page by page.
 */
package com.evsatia.domain.usecase

data class PagedUseCaseParams(val itemsPerPage: Int, val page: Int)
