/*
 * Turns a domain Organizer into a VideoFilter tagged ORGANIZER, copying its id and name.
 */
package com.evsatia.app.presentation

import com.evsatia.domain.model.Mapper
import com.evsatia.domain.model.Organizer

class VideoFilterOrganizerMapper: Mapper<Organizer, VideoFilter> {
    override fun map(input: Organizer): VideoFilter =
            VideoFilter(input.id, input.name, VideoFilterType.ORGANIZER)
}
