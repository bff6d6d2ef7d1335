/*
 * Fills one product row of the evaluation list with the item's picture and name, inflated from
 * LAYOUT.
 */
package com.lanvedex.mine.order.evaluate.viewholder

import android.view.View
import android.widget.TextView
import com.bumptech.glide.Glide
import com.lanvedex.R
import com.lanvedex.adapter.BaseViewHolder
import com.lanvedex.mine.order.evaluate.entity.EvaluateGoodItem
import com.lanvedex.widget.imageview.RoundImageView

class EvaluateGoodViewHolder(itemView: View)
    : BaseViewHolder<EvaluateGoodItem>(itemView) {
    override fun bind(element: EvaluateGoodItem) {

        // Views are looked up by id on every bind, and Glide loads the picture asynchronously into
        // the rounded cover.
        Glide.with(itemView)
                .load(element.goodPic)
                .into(containerView.findViewById<RoundImageView>(R.id.riv_good_cover))

        containerView.findViewById<TextView>(R.id.good_name).apply {
            text = element.goodName
        }
    }

    companion object {
        const val LAYOUT = R.layout.item_evaluate_good
    }
}
