/*
 * Describes an image by url, id, extension, width, height and nested sizes, all nullable.
 */
package com.evsatia.repository.model

data class ImageData(
    val url: String?,
    val id: Int?,
    val extension: String?,
    val width: Int?,
    val height: Int?,
    val sizes: ImageSizeDataList?,
)
