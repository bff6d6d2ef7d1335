/*
 * Supplies banner slides for a goods detail view: each slide is a plain ImageView stretched to
 * fill its bounds, and its image is fetched through GlideUtils.
 */
package com.lanvedex.main.index.imageLoader

import android.content.Context
import android.widget.ImageView

import com.lanvedex.util.GlideUtils
import com.youth.banner.loader.ImageLoader

class GoodDetailImageLoader : ImageLoader() {


    override fun createImageView(context: Context?): ImageView {

        return ImageView(context).also { imageView ->  imageView.scaleType = ImageView.ScaleType.FIT_XY}

    }

    override fun displayImage(context: Context, path: Any?, imageView: ImageView?) {
        // A null view is skipped silently instead of failing.
        imageView?.let {
            _imageView -> GlideUtils.loadImage(context,path,_imageView)
        }
    }

}
