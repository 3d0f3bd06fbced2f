/*
 * Holds one size variant of an image: its URL, pixel width and height, and MIME type.
 */
package com.evsatia.repository.model

import com.google.gson.annotations.SerializedName

/**
 * Gson fills mimeType from the JSON key "mime-type".
 */
data class ImageSizeData(
    val url: String?,
    val width: Int?,
    val height: Int?,
    @SerializedName("mime-type") val mimeType: String?
)
