/*
 * Small view helpers: visibility shortcuts, Glide image loading into a view or into a callback,
 * plain-text display of HTML, and a DiffUtil diff between two lists. In the diff, the receiver is
 * the old list and the argument is the new list.
 */
package com.evsatia.app.extensions

import android.content.Context
import android.graphics.drawable.Drawable
import android.support.annotation.DrawableRes
import android.support.v7.util.DiffUtil
import android.text.Html
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.evsatia.app.utils.GlideApp

fun View.visible() {
  visibility = View.VISIBLE
}

fun View.invisible() {
  visibility = View.INVISIBLE
}

fun View.gone() {
  visibility = View.GONE
}

/**
 * True shows the view. False uses GONE, so the view also gives up its layout space, unlike
 * invisible().
 */
fun View.toggleVisibility(condition: Boolean) {
  if (condition) visible() else gone()
}

fun ImageView.loadImage(
  url: String?,
  @DrawableRes
  error: Int = 0
) {
  // A null URL starts no request and shows no error drawable, so the view keeps whatever image it
  // already has.
  if (url == null) return

  GlideApp
      .with(context)
      .load(url)
      .error(error)
      .into(this)
}

fun Context.loadImage(
    url: String?,
    callback: (Drawable?) -> Unit
) {
  // A null URL is reported at once as a null drawable, so the callback still runs on this path.
  if (url == null) {
    callback.invoke(null)
    return
  }

  val target = object : SimpleTarget<Drawable>() {
    override fun onResourceReady(
        resource: Drawable,
        transition: Transition<in Drawable>?
    ) = callback(resource)

    override fun onLoadFailed(errorDrawable: Drawable?) = callback(null)

    // Clearing the target also reports null, so the callback can run more than once for one
    // request.
    override fun onLoadCleared(placeholder: Drawable?) = callback(null)
  }

  GlideApp
      .with(this)
      .load(url)
      .into(target)
}

fun <T> List<T>.calculateDiff(
    list: List<T>,
    itemCallback: DiffUtil.ItemCallback<T> = DefaultItemCallback()
): DiffUtil.DiffResult {
  return DiffUtil.calculateDiff(object : DiffUtil.Callback() {

    override fun getOldListSize() = this@calculateDiff.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) = itemCallback.areItemsTheSame(
        this@calculateDiff[oldItemPosition],
        list[newItemPosition]
    )

    override fun getNewListSize() = list.size

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) = itemCallback.areContentsTheSame(
        this@calculateDiff[oldItemPosition],
        list[newItemPosition]
    )
  })
}

fun TextView.setHtmlText(html: String?) {
  if (html == null) return
  // toString keeps only the characters and drops the spans and links that the HTML parsing
  // produced.
  text = Html.fromHtml(html).toString()
}
