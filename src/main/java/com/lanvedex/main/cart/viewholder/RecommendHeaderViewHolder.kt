/*
 * Holder for the header row of the cart recommendation list; bind leaves the layout untouched, so
 * no RecommendHeader data is shown.
 */
package com.lanvedex.main.cart.viewholder

import android.view.View

import com.lanvedex.R
import com.lanvedex.adapter.BaseViewHolder
import com.lanvedex.main.cart.entity.RecommendHeader

class RecommendHeaderViewHolder(
        itemView: View
) : BaseViewHolder<RecommendHeader>(itemView) {

    companion object {
        const val LAYOUT = R.layout.item_cart_recommend_header
    }

    override fun bind(element: RecommendHeader) {

    }
}
