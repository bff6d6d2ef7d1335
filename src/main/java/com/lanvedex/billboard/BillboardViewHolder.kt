/*
 * Binds one BillboardItem to a row of item_billboard. It picks one of two background shapes by
 * whether the row position is odd or even, and fills in the store name and amount text. For ranks
 * 1 to 10 it loads a matching badge drawable into iv_range_tag through GlideUtils. LAYOUT exposes
 * the row layout id.
 */
package com.lanvedex.billboard

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout

import com.lanvedex.R
import com.lanvedex.adapter.BaseViewHolder
import com.lanvedex.data.entity.billboard.BillboardItem
import com.lanvedex.util.GlideUtils

class BillboardViewHolder(itemView: View) : BaseViewHolder<BillboardItem>(itemView) {

    /**
     * Passes itemView as the first argument, and the rank ImageView as the target, to
     * GlideUtils.loadImage.
     */
    private fun loadImageView(@DrawableRes imageRes: Int) {
        GlideUtils.loadImage(itemView, imageRes, containerView.findViewById<ImageView>(R.id.iv_range_tag))
    }

    override fun bind(element: BillboardItem) {

        // Positions start at 0, so rows 0, 2, 4 get shape_billboard_item; NO_POSITION (-1) gives
        // -1 % 2 == -1, which falls to the else branch.
        if (adapterPosition % 2 == 0) {
            containerView.findViewById<ConstraintLayout>(R.id.item_root).setBackgroundResource(R.drawable.shape_billboard_item)
        } else {
            containerView.findViewById<ConstraintLayout>(R.id.item_root).setBackgroundResource(R.drawable.shape_billboard_item_2)
        }

        containerView.findViewById<TextView>(R.id.tv_store_name).text = element.storeName
        containerView.findViewById<TextView>(R.id.tv_store_desc).text = element.amountDes
        // A rank outside 1..10 matches no branch, so this method does not touch the badge image.
        when(element.rank){
            1 -> loadImageView(R.drawable.icon_range_1)
            2 -> loadImageView(R.drawable.icon_range_2)
            3 -> loadImageView(R.drawable.icon_range_3)
            4 -> loadImageView(R.drawable.icon_range_4)
            5 -> loadImageView(R.drawable.icon_range_5)
            6 -> loadImageView(R.drawable.icon_range_6)
            7 -> loadImageView(R.drawable.icon_range_7)
            8 -> loadImageView(R.drawable.icon_ragne_8)
            9 -> loadImageView(R.drawable.icon_range_9)
            10 -> loadImageView(R.drawable.icon_range_10)
        }

    }

    companion object {
        /**
         * Makes LAYOUT a static field for Java callers, not a getter on Companion.
         */
        @JvmField
        val LAYOUT = R.layout.item_billboard
    }
}
