/*
 * Pulls the first http src URL out of a video element in description text, or returns null.
 */
package com.evsatia.repository.mapper

import com.evsatia.domain.model.Mapper

class VideoMapper : Mapper<String, String?> {

    override fun map(input: String): String? {
        val eventVideoTag = REGEX_VIDEO_TAG.toRegex().find(input)?.value ?: return null

        // groupValues is the whole src="..." match followed by the captured URL; only the URL can
        // start with http, so a source without that prefix gives null.
        return REGEX_SRC.toRegex()
            .find(eventVideoTag)
            ?.groupValues
            ?.firstOrNull { it.startsWith("http") }
    }

    companion object {
        private const val REGEX_VIDEO_TAG = "<video.*video>"
        private const val REGEX_SRC = "src=\"(.*?)\""
    }
}
