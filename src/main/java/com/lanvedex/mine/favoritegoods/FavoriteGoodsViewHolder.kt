/*
 * Binds one favorite goods row: it loads the picture with Glide, fills in the name and the price
 * formatted through the format_price string, and copies the item's tmpIsSelected flag onto each
 * view in the row.
 */
package com.lanvedex.mine.favoritegoods

import android.view.View

import com.bumptech.glide.Glide
import com.lanvedex.R
import com.lanvedex.adapter.BaseViewHolder
import com.lanvedex.data.entity.mine.FavoriteGoods
import kotlinx.android.synthetic.main.item_favorite_goods.*

class FavoriteGoodsViewHolder(itemView: View) : BaseViewHolder<FavoriteGoods>(itemView) {

    companion object {
        const val LAYOUT = R.layout.item_favorite_goods
    }

    override fun bind(element: FavoriteGoods) {
        Glide.with(itemView)
                .load(element.mainPic)
                .into(siv_thumbnail)
        tv_name.text = element.goodsTitle
        tv_price.text = itemView.resources.getString(R.string.format_price, element.price)

        /** 设置选中状态*/
        val isSelected = element.tmpIsSelected
        // The flag is assigned on every bind, true or false, so a recycled holder does not keep
        // the previous item's selected state.
        siv_thumbnail.isSelected = isSelected
        divider.isSelected = isSelected
        tv_name.isSelected = isSelected
        tv_price.isSelected = isSelected
    }
}
