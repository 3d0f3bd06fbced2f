/*
 * Turns a domain Category into a VideoFilter tagged CATEGORY, copying its id and name.
 */
package com.evsatia.app.presentation

import com.evsatia.domain.model.Category
import com.evsatia.domain.model.Mapper

class VideoFilterCategoryMapper: Mapper<Category, VideoFilter> {
    override fun map(input: Category): VideoFilter =
            VideoFilter(input.id, input.name, VideoFilterType.CATEGORY)
}
