/*
 * Shows top banner slides in plain ImageViews, rounding the image corners by 6dp while loading,
 * and reports each image's extracted colour with its path string to onLoadListener. Unlike the
 * rounded-view loader, the listener here is a public lateinit property assigned directly.
 */
package com.lanvedex.main.index.imageLoader

import android.content.Context
import android.widget.ImageView

import com.lanvedex.libcommon.utils.ScreenUtil
import com.lanvedex.main.index.MyColorTarget
import com.lanvedex.util.GlideUtils
import com.youth.banner.loader.ImageLoader

class TopBannerImageLoader : ImageLoader() {

    lateinit var onLoadListener:LoadListener

    override fun createImageView(context: Context?): ImageView {

        return ImageView(context)
    }

    private lateinit var colorTarget: MyColorTarget

    override fun displayImage(context: Context?, path: Any?, imageView: ImageView?) {
        context?.let { _context ->
            imageView?.let {
                colorTarget = MyColorTarget(it,path.toString(),object : OnCatchColorListener {
                    override fun onColor(position: String, color: Int) {
                        // Skips the callback while onLoadListener is unassigned, since reading it
                        // would throw.
                        if(this@TopBannerImageLoader::onLoadListener.isInitialized){
                            onLoadListener.onLoadImage(path.toString(),color)
                        }
                    }

                })
                GlideUtils.loadCornerBitmapRectangle(_context, path,ScreenUtil.dip2px(_context,6f),colorTarget)
            }
        }

    }

}
