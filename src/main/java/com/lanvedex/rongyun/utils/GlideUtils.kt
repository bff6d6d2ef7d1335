/*
 * Loads a possibly null URL into an ImageView with Glide, tied to the lifecycle of the given View.
 * The same drawable shows while loading and on error, and both source and transformed images are
 * cached on disk.
 */
package com.lanvedex.rongyun.utils

import android.view.View
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.lanvedex.rongyun.R

object GlideUtils {
    fun loadImage(view: View, url: String?, imageView: ImageView) {
        val options = RequestOptions()
            .placeholder(R.drawable.icon_error_squre)
            .error(R.drawable.icon_error_squre)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
        Glide.with(view)
            .load(url)
            .apply(options)
            .into(imageView)
    }
}
