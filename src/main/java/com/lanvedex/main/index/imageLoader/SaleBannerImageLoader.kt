/*
 * Loads sale banner slides into views with 4dp rounded corners, applying the same radius again
 * during loading through GlideUtils.loadCornerRetangleImage.
 */
package com.lanvedex.main.index.imageLoader

import android.content.Context
import android.widget.ImageView

import com.lanvedex.libcommon.utils.ScreenUtil
import com.lanvedex.util.GlideUtils
import com.lanvedex.widget.imageview.RoundImageView
import com.youth.banner.loader.ImageLoader

class SaleBannerImageLoader : ImageLoader() {
    override fun createImageView(context: Context?): ImageView? {
       // A null context yields a null view instead of throwing.
       return context?.let { RoundImageView(it).also { _imageView->
            _imageView.setType(1)
            _imageView.setBorderCorner(ScreenUtil.dip2px(it,4f))
        } }
    }

    override fun displayImage(context: Context?, path: Any?, imageView: ImageView?) {
        // Both context and imageView are asserted non-null, so either being null throws.
        GlideUtils.loadCornerRetangleImage(context!!,path,imageView!!, ScreenUtil.dip2px(context,4f))
    }

}
