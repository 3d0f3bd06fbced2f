/*
 * A source of organizers, fetched one page at a time as an Rx Single.
 */
package com.evsatia.domain.repository

import com.evsatia.domain.model.OrganizersResponse
import io.reactivex.Single

interface OrganizersRepository {
    fun getOrganizers(itemsPerPage: Int, page: Int): Single<OrganizersResponse>
}
