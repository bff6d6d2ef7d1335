/*
 * Applies one shared Glide preset to a drawable request: center-crop scaling, a white placeholder
 * while loading, the app icon on failure, and disk caching of both the original and the
 * transformed image.
 */
package com.lanvedex.util

import android.graphics.drawable.Drawable
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.lanvedex.R

fun RequestBuilder<Drawable>.applyPlaceAndError(): RequestBuilder<Drawable> {
    return this.apply(
        RequestOptions()
            .centerCrop()
            .placeholder(R.color.white)
            .error(R.mipmap.icon)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
    )
}
