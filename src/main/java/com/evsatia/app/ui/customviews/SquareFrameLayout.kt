/*
 * A frame layout that is always square, because it passes its width spec as both its width and
 * height measure specs.
 */
package com.evsatia.app.ui.customviews

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

import kotlin.jvm.JvmOverloads

class SquareFrameLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * The parent's height spec is ignored, so the measured height follows the width constraint.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) =
        super.onMeasure(widthMeasureSpec, widthMeasureSpec)

}
