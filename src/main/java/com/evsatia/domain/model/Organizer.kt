/*
 * An organizer's id, name and acronym, any of which may be null.
 */
package com.evsatia.domain.model

data class Organizer(
        val id: Int?,
        val name: String?,
        val acronym: String?
)
