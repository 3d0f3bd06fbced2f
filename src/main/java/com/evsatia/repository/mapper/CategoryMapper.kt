package com.evsatia.repository.mapper

import com.evsatia.domain.model.Category
import com.evsatia.domain.model.Mapper
import com.evsatia.repository.model.CategoryData

class CategoryMapper : Mapper<CategoryData, Category> {

    /**
     * Plain field copy; parent is passed through unchanged as parentId.
     */
    override fun map(input: CategoryData) = Category(
        id = input.id,
        name = input.name,
        parentId = input.parent
    )
}
