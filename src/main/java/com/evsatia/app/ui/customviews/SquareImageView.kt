/*
 * An image view kept square: measuring reuses the width spec as the height spec, so the height
 * constraint from the parent has no effect.
 */
package com.evsatia.app.ui.customviews

import android.content.Context
import android.support.v7.widget.AppCompatImageView
import android.util.AttributeSet

import kotlin.jvm.JvmOverloads

class SquareImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttrs: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttrs) {
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) =
        super.onMeasure(widthMeasureSpec, widthMeasureSpec)
}
