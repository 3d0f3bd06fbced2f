/*
 * An image's full-size and thumbnail URLs, either of which may be missing.
 */
package com.evsatia.domain.model

data class Image(
        val imageUrl: String?,
        val thumbnailUrl: String?
)
