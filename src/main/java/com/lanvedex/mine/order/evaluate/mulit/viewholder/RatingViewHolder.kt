/*
 * Holds the rating row of the evaluation list and its layout resource; bind reads nothing from
 * RatingInfo and sets no views.
 */
package com.lanvedex.mine.order.evaluate.mulit.viewholder

import android.view.View
import com.lanvedex.R
import com.lanvedex.adapter.BaseViewHolder
import com.lanvedex.mine.order.evaluate.entity.RatingInfo

class RatingViewHolder(itemView: View) : BaseViewHolder<RatingInfo>(itemView) {

    companion object {
        const val LAYOUT = R.layout.item_evaluate_rating
    }

    override fun bind(element: RatingInfo) {
    }

}
