/*
 * Picks a display color for an event from the first of its categories whose parent id is 50. That
 * category's id is mapped to a color resource, and black is the fallback.
 */
package com.evsatia.app.presentation

import android.content.Context
import android.graphics.Color
import com.evsatia.app.R
import com.evsatia.app.extensions.color
import com.evsatia.domain.model.Event
import com.evsatia.domain.model.Mapper

class EventColorCategoryMapper(private val context: Context): Mapper<Event, Int> {

    companion object {
        private const val COLOR_PARENT_CATEGORY = 50
        private const val SCENIC = 7
        private const val MUSIC = 2
        private const val VISUAL = 6
        private const val SCIENCE = 5
        private const val HUMAN_STUDIES = 8
        private const val MISCELLANEOUS = 385
    }

    override fun map(input: Event): Int {
        // A null category list or no match leaves the id null, which falls to else.
        val categoriesWithColor = input.categories?.firstOrNull { it.parentId == COLOR_PARENT_CATEGORY }

        // with makes the nullable id the receiver for when. For example, id 2 yields
        // categoryMusicColor, while id 3 yields black.
        return with(categoriesWithColor?.id) {
            when (this) {
                SCENIC -> context.color(R.color.categoryScenicColor)
                MUSIC -> context.color(R.color.categoryMusicColor)
                VISUAL -> context.color(R.color.categoryVisualColor)
                SCIENCE -> context.color(R.color.categoryScienceColor)
                HUMAN_STUDIES -> context.color(R.color.categoryHumanityStudiesColor)
                MISCELLANEOUS -> context.color(R.color.categoryMiscellaneousColor)
                else -> Color.BLACK
            }
        }
    }
}
