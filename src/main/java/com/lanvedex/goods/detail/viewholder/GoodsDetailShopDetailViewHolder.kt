/*
 * Shows a store's name and logo in a goods detail row: the title is always set, and the logo is
 * loaded with Glide only when a URL is present.
 */
package com.lanvedex.goods.detail.viewholder

import android.text.TextUtils
import android.view.View
import com.bumptech.glide.Glide
import com.lanvedex.R
import com.lanvedex.adapter.BaseViewHolder
import com.lanvedex.data.entity.store.Store
import kotlinx.android.synthetic.main.item_goods_detail_shop_detail.view.*

class GoodsDetailShopDetailViewHolder(itemView: View) : BaseViewHolder<Store>(itemView) {
   override fun bind(element: Store) {
      containerView.tv_title.text = element.storeName

      // A null or empty logo skips loading, so a reused row keeps the image tv_avatar last held.
      if (!TextUtils.isEmpty(element.storeLogo)) {
         Glide.with(itemView).load(element.storeLogo).into(containerView.tv_avatar)
      }
   }

   companion object {
      const val LAYOUT = R.layout.item_goods_detail_shop_detail
   }
}
