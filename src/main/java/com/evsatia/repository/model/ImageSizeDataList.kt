/*
 * Groups thumbnail, medium and mediumLarge variants of one image; each may be null.
 */
package com.evsatia.repository.model

data class ImageSizeDataList(
    val thumbnail: ImageSizeData?,
    val medium: ImageSizeData?,
    val mediumLarge: ImageSizeData?
)
