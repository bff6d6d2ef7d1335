/*
 * Shows one picked image with a close icon. bind loads imageUrl with Glide and makes a close click
 * report this row's position to imageCloseListener, which the owner assigns.
 */
package com.lanvedex.mine.order.evaluate.mulit.viewholder

import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.lanvedex.R
import com.lanvedex.adapter.BaseViewHolder
import com.lanvedex.mine.order.evaluate.entity.ImageShowItem

class ImageShowViewHolder(itemView: View) : BaseViewHolder<ImageShowItem>(itemView) {
    lateinit var imageCloseListener: ImageCloseListener

    companion object {
        const val LAYOUT = R.layout.item_show_image
    }

    override fun bind(element: ImageShowItem) {
        Glide.with(itemView).load(element.imageUrl).into(containerView.findViewById<ImageView>(R.id.iv_image))
        val mImageClose: ImageView = containerView.findViewById(R.id.ic_close)
        mImageClose.setOnClickListener {
            // The listener is lateinit, so this check stops an early click from throwing. A click
            // before the listener is assigned is simply ignored.
            if (this::imageCloseListener.isInitialized) {
                // The position is read when the click happens, not at bind time, so it follows any
                // later moves of the row.
                imageCloseListener.imageClose(adapterPosition)
            }
        }
    }

    interface ImageCloseListener {
        fun imageClose(position: Int)
    }
}
