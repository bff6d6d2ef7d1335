/*
 * Binds one share-target row: Glide loads the entry's icon into the square image view and the
 * entry's name goes into the label, while LAYOUT names the row layout.
 */
package com.lanvedex.share

import android.view.View
import android.widget.TextView

import com.bumptech.glide.Glide
import com.lanvedex.R
import com.lanvedex.adapter.BaseViewHolder
import com.lanvedex.data.entity.share.ShareTypeEntity
import com.lanvedex.widget.imageview.SquareImageView

class ShareViewHolder(containerView: View) : BaseViewHolder<ShareTypeEntity>(containerView) {
    override fun bind(element: ShareTypeEntity) {
        Glide.with(itemView).load(element.icon).into(containerView.findViewById<SquareImageView>(R.id.iv_share_icon))
        containerView.findViewById<TextView>(R.id.tv_item_name).text = element.name
    }
    companion object {
        const val LAYOUT = R.layout.item_dialog_share
    }
}
