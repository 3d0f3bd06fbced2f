package com.evsatia.app.extensions

import android.support.annotation.IdRes
import android.support.v7.util.DiffUtil
import android.support.v7.widget.RecyclerView
import android.view.View

/**
 * Looks the view up in the holder's item view on first use.
 */
fun <T : View> RecyclerView.ViewHolder.findView(@IdRes id: Int): Lazy<T> = lazy { itemView.findViewById<T>(id) }

@JvmName("findViewInHolder")
fun <T : View> findView(holder: RecyclerView.ViewHolder, @IdRes id: Int): Lazy<T> = holder.findView(id)

/**
 * Items and contents are the same when they are equal.
 */
class DefaultItemCallback<T> : DiffUtil.ItemCallback<T>() {

  override fun areItemsTheSame(oldItem: T, newItem: T): Boolean = oldItem == newItem

  override fun areContentsTheSame(oldItem: T, newItem: T): Boolean = oldItem == newItem
}
