/*
 * Binds one headline into a list row. The cover is shown only when a picture exists, and the
 * title, formatted release time and read count are then filled in.
 */
package com.lanvedex.headline

import android.view.View

import com.lanvedex.R
import com.lanvedex.adapter.BaseViewHolder
import com.lanvedex.libcommon.utils.FormatUtils
import com.lanvedex.util.GlideUtils

import kotlinx.android.synthetic.main.item_headline.view.*

class HeadLineViewHolder(itemView: View) : BaseViewHolder<HeadlineEntity>(itemView) {
    companion object {
        const val LAYOUT = R.layout.item_headline
    }
    override fun bind(element: HeadlineEntity) {
        // A null or empty pic hides the cover completely, so the row collapses instead of keeping
        // an empty image slot.
        if (element.pic.isNullOrEmpty()) {
            containerView.iv_cover.visibility = View.GONE
        } else {
            containerView.iv_cover.visibility = View.VISIBLE
            GlideUtils.loadImage(itemView, element.pic, containerView.iv_cover)
        }
        containerView.tv_headline_name.text = element.title
        // When releaseTime is null, let yields null and the time text is cleared.
        containerView.tv_release_time.text = element.releaseTime?.let {
            FormatUtils.formatDate("yyyy-MM-dd HH:mm", it.toLong())
        }
        containerView.tv_number.text = element.readCount.toString() + "人已读"
    }
}
