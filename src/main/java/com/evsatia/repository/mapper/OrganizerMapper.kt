/*
 * Turns raw organizer data into a domain Organizer, keeping the full name and deriving an acronym
 * from it through OrganizerAcronymMapper.
 */
package com.evsatia.repository.mapper

import com.evsatia.domain.model.Mapper
import com.evsatia.domain.model.Organizer
import com.evsatia.repository.model.OrganizerData

class OrganizerMapper(
    private val acronymMapper: OrganizerAcronymMapper
) : Mapper<OrganizerData, Organizer> {

    /**
     * A null name yields a null acronym.
     */
    override fun map(input: OrganizerData) = Organizer(
        id = input.id,
        name = input.organizer,
        acronym = input.organizer?.let { acronymMapper.map(it) }
    )
}
