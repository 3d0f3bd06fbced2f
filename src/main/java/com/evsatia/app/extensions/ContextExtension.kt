/*
 * Thin helpers on Context that resolve color, string and drawable resources through ContextCompat
 * or getString, open a share chooser for plain text, and parse a string into a Uri.
 */
package com.evsatia.app.extensions

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.support.annotation.ColorRes
import android.support.annotation.DrawableRes
import android.support.annotation.StringRes
import android.support.v4.content.ContextCompat

fun Context.color(@ColorRes id: Int): Int = ContextCompat.getColor(this, id)

fun Context.string(@StringRes id: Int, vararg formatArgs: Any): String = getString(id, *formatArgs)

fun Context.drawable(@DrawableRes id: Int): Drawable? = ContextCompat.getDrawable(this, id)

/**
 * Opens the share sheet with the text as plain text.
 */
fun Context.share(text: String) {
  val sendIntent = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
  // The chooser makes the system list the apps that can take the text on each share; a null title
  // leaves the chooser's own heading.
  startActivity(Intent.createChooser(sendIntent, null))
}

fun String.toUri(): Uri = Uri.parse(this)
