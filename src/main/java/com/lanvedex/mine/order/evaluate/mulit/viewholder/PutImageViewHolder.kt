/*
 * Shows a good at the image step. bind loads the ImageInfo's goodImage into the rounded cover and
 * sets goodName, using the same view ids as EvaluateGoodViewHolder.
 */
package com.lanvedex.mine.order.evaluate.mulit.viewholder

import android.view.View
import android.widget.TextView
import com.bumptech.glide.Glide
import com.lanvedex.R
import com.lanvedex.adapter.BaseViewHolder
import com.lanvedex.mine.order.evaluate.entity.ImageInfo
import com.lanvedex.widget.imageview.RoundImageView

class PutImageViewHolder(itemView: View) : BaseViewHolder<ImageInfo>(itemView) {

    companion object {
        const val LAYOUT = R.layout.item_evaluate_image
    }

    override fun bind(element: ImageInfo) {
        Glide.with(itemView).load(element.goodImage).into(containerView.findViewById<RoundImageView>(R.id.riv_good_cover))
        val mGoodName: TextView = containerView.findViewById(R.id.good_name)
        mGoodName.text = element.goodName
    }

}
