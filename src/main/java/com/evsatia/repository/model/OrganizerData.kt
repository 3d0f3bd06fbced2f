/*
 * Describes one organizer with identifiers, timestamps, status, text content, an image and contact
 * details; every property is nullable, so absent fields stay null.
 */
package com.evsatia.repository.model

import java.util.Date

data class OrganizerData(
    val id: Int?,
    val globalId: String?,
    val globalIdLineage: List<String>?,
    val author: String?,
    val date: Date?,
    val dateUtc: Date?,
    val modified: Date?,
    val modifiedUtc: Date?,
    val status: String?,
    val url: String?,
    val organizer: String?,
    val description: String?,
    val excerpt: String?,
    val slug: String?,
    val image: ImageData?,
    val website: String?,
    val phone: String?,
    val email: String?,
)
