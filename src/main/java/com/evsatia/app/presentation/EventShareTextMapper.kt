package com.evsatia.app.presentation

import com.evsatia.domain.model.Event
import com.evsatia.domain.model.Mapper

/**
 * The title and the event's share URL, one per line; null when there is no share URL.
 */
class EventShareTextMapper : Mapper<Event, String?> {

    override fun map(input: Event): String? =
            input.shareUrl?.let { url -> listOfNotNull(input.title, url).joinToString("\n") }
}
