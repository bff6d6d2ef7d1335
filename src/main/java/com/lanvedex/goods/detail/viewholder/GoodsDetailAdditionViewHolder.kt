/*
 * Holds a GoodsDetailAddition row built from item_goods_detail_addition; its bind reads nothing
 * from the element into the view.
 */
package com.lanvedex.goods.detail.viewholder

import android.view.View
import com.lanvedex.R
import com.lanvedex.adapter.BaseViewHolder
import com.lanvedex.data.entity.goodsdetail.GoodsDetailAddition

class GoodsDetailAdditionViewHolder(itemView: View) : BaseViewHolder<GoodsDetailAddition>(itemView) {
   override fun bind(element: GoodsDetailAddition) {

   }

   companion object {
      const val LAYOUT = R.layout.item_goods_detail_addition
   }
}
