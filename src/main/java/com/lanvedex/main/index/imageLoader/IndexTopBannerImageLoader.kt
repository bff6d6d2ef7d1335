/*
 * Shows top banner slides on rounded-corner views and reports a colour taken from each loaded
 * image to an optional listener. displayImage wraps the view in a MyColorTarget whose callback
 * forwards the colour, keyed by the path string, to onLoadListener, then
 * GlideUtils.loadImageTarget loads into that target.
 */
package com.lanvedex.main.index.imageLoader

import android.content.Context
import android.widget.ImageView

import com.lanvedex.libcommon.utils.ScreenUtil
import com.lanvedex.main.index.MyColorTarget
import com.lanvedex.util.GlideUtils
import com.lanvedex.widget.imageview.RoundImageView
import com.youth.banner.loader.ImageLoader

class IndexTopBannerImageLoader : ImageLoader() {

    private lateinit var onLoadListener: LoadListener

    fun setOnLoadListener(listener: LoadListener) {
        onLoadListener = listener
    }

    override fun createImageView(context: Context?): ImageView {

        return RoundImageView(context!!).also {
            it.setBorderType(1)
            it.setBorderCorner(ScreenUtil.dip2px(context,10f))
            it.setBorderWidth(0)
        }
    }

    /**
     * Holds only the target from the latest displayImage call; each call replaces it.
     */
    private lateinit var colorTarget: MyColorTarget

    override fun displayImage(context: Context?, path: Any?, imageView: ImageView?) {
        context?.let { _context ->
            imageView?.let {
                colorTarget = MyColorTarget(it,path.toString(),object : OnCatchColorListener {
                    override fun onColor(position: String, color: Int) {
                        // The listener is optional, and reading an unset lateinit field would
                        // throw, so colours arriving before setOnLoadListener are dropped.
                        if(this@IndexTopBannerImageLoader::onLoadListener.isInitialized){
                            onLoadListener.onLoadImage(path.toString(),color)
                        }
                    }

                })
                GlideUtils.loadImageTarget(_context, path,colorTarget)
            }
        }

    }

}
