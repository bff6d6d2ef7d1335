package com.lanvedex.home

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.youth.banner.loader.ImageLoader

/**
 * Loads each banner picture (a URL or any other model Glide takes) into the banner's page.
 */
class BannerImageLoader : ImageLoader() {

    override fun displayImage(context: Context?, path: Any?, imageView: ImageView?) {
        if (context == null || imageView == null) return
        Glide.with(context).load(path).into(imageView)
    }
}
