/*
 * Registers the app's Glide module through the GlideModule annotation. applyOptions sets a
 * cross-fade as the default transition for every Drawable load that does not set its own.
 */
package com.evsatia.app.utils

import android.content.Context
import android.graphics.drawable.Drawable

import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.module.AppGlideModule

@GlideModule
class GlideAppModule : AppGlideModule() {
  override fun applyOptions(context: Context, builder: GlideBuilder) {
    builder.setDefaultTransitionOptions(
            Drawable::class.java,
            DrawableTransitionOptions.withCrossFade())
  }
}
