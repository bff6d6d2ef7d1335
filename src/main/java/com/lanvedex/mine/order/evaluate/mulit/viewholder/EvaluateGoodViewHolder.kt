/*
 * Shows one good in the evaluation list. bind loads the item's goodPic into the rounded cover view
 * with Glide and writes goodName into the name text view.
 */
package com.lanvedex.mine.order.evaluate.mulit.viewholder

import android.view.View
import android.widget.TextView
import com.bumptech.glide.Glide
import com.lanvedex.R
import com.lanvedex.adapter.BaseViewHolder
import com.lanvedex.mine.order.evaluate.entity.EvaluateGoodItem
import com.lanvedex.widget.imageview.RoundImageView

class EvaluateGoodViewHolder(itemView: View) : BaseViewHolder<EvaluateGoodItem>(itemView) {

    companion object {
        const val LAYOUT = R.layout.item_evaluate_good
    }

    override fun bind(element: EvaluateGoodItem) {
        // Glide is scoped to itemView, and both views are looked up again on every bind.
        Glide.with(itemView).load(element.goodPic).into(containerView.findViewById<RoundImageView>(R.id.riv_good_cover))
        val mGoodName: TextView = containerView.findViewById(R.id.good_name)
        mGoodName.text = element.goodName
    }

}
