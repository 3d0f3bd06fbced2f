/*
 * Removes video markup from event description text.
 */
package com.evsatia.repository.mapper

import com.evsatia.domain.model.Mutator

class EventDescriptionMutator : Mutator<String> {

    override fun map(input: String): String = input.replace(REGEX_VIDEO_TAG.toRegex(), "")

    companion object {
        // Greedy and single-line: it removes from the first "<video" to the last "video>" on one
        // line, and a tag spanning line breaks is not matched.
        private const val REGEX_VIDEO_TAG = "<video.*video>"
    }
}
