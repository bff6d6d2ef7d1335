/*
 * Shows a Title element's text in the text view of item_title; LAYOUT exposes the layout id this
 * holder is built for.
 */
package com.lanvedex.goods.detail.viewholder

import android.view.View
import com.lanvedex.R
import com.lanvedex.adapter.BaseViewHolder
import com.lanvedex.data.entity.goodsdetail.Title
import kotlinx.android.synthetic.main.item_title.view.*

class TitleViewHolder(itemView: View) : BaseViewHolder<Title>(itemView) {
   companion object {
      const val LAYOUT = R.layout.item_title
   }

   override fun bind(element: Title) {
      containerView.text.text = element.title
   }
}
