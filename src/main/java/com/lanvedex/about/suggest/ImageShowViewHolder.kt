/*
 * Binds one picked image in the feedback grid. It loads the path into the rounded view through
 * GlideUtils and wires the close icon to report this holder's adapter position through
 * ImageCloseListener.
 */
package com.lanvedex.about.suggest

import android.view.View
import android.widget.ImageView
import com.lanvedex.R
import com.lanvedex.adapter.BaseViewHolder
import com.lanvedex.data.entity.order.evaluate.ImageShowItem
import com.lanvedex.libcommon.widget.conner.RCImageView
import com.lanvedex.util.GlideUtils

class ImageShowViewHolder(itemView: View) : BaseViewHolder<ImageShowItem>(itemView) {


    companion object {
        @JvmField
        val LAYOUT = R.layout.item_show_image
    }
    lateinit var imageCloseListener: ImageCloseListener
    override fun bind(element: ImageShowItem) {
        val path = element.imageUrl
        val view = containerView.findViewById<RCImageView>(R.id.iv_image)
        GlideUtils.loadImage(itemView,path,view)
        // The position is read when the icon is tapped, not when the holder is bound. Taps do
        // nothing until imageCloseListener is assigned.
        containerView.findViewById<ImageView>(R.id.ic_close).setOnClickListener {
            if (this::imageCloseListener.isInitialized){
                imageCloseListener.imageClose(adapterPosition)
            }
        }
    }





    interface ImageCloseListener{
        fun imageClose(position: Int)
    }
}
