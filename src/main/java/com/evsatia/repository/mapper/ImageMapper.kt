/*
 * Copies an image's full URL and, when the nested size data exists, its thumbnail URL into a
 * domain Image.
 */
package com.evsatia.repository.mapper

import com.evsatia.domain.model.Image
import com.evsatia.domain.model.Mapper
import com.evsatia.repository.model.ImageData

class ImageMapper : Mapper<ImageData, Image> {

    override fun map(input: ImageData) = Image(
        imageUrl = input.url,
        thumbnailUrl = input.sizes?.thumbnail?.url
    )
}
