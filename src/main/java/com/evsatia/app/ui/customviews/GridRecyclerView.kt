package com.evsatia.app.ui.customviews

import android.content.Context
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.animation.GridLayoutAnimationController.AnimationParameters

import kotlin.jvm.JvmOverloads

class GridRecyclerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttrs: Int = 0
) : RecyclerView(context, attrs, defStyleAttrs) {

    override fun attachLayoutAnimationParameters(v: View, params: ViewGroup.LayoutParams, index: Int, count: Int) {
        // With no adapter set, no animation parameters are attached at all, not even the default
        // ones.
        adapter?.let {
            if (layoutManager is GridLayoutManager) {
                // Reuses parameters already stored on the layout params instead of replacing them.
                var animParams: AnimationParameters? = params.layoutAnimationParameters as? AnimationParameters
                if (animParams == null) {
                    animParams = AnimationParameters()
                    params.layoutAnimationParameters = animParams
                }
                val columns = (layoutManager as GridLayoutManager).spanCount
                animParams.count = count
                animParams.index = index
                animParams.columnsCount = columns
                // Rounded up, so a partial row is counted.
                animParams.rowsCount = (count + columns - 1) / columns

                // Position is computed from the end so the last row is the full one
                val invertedIndex = count - 1 - index
                // With count 10 and 3 columns, index 9 maps to column 2, row 3, and index 7 to
                // column 0, row 3.
                animParams.column = columns - 1 - invertedIndex % columns
                animParams.row = animParams.rowsCount - 1 - invertedIndex / columns
            } else {
                super.attachLayoutAnimationParameters(v, params, index, count)
            }
        }
    }
}
