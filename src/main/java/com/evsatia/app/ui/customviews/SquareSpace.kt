/*
 * An invisible view that fills square space: it is hidden when constructed and is measured using
 * its width spec for both dimensions.
 */
package com.evsatia.app.ui.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.View

import kotlin.jvm.JvmOverloads

class SquareSpace @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * Only VISIBLE becomes INVISIBLE, so a view set to GONE in its XML stays GONE and takes no
     * space.
     */
    init {
        if (visibility == View.VISIBLE) {
            visibility = View.INVISIBLE
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec)
    }
}
