/*
 * Loads one ScaleImage URL into iv_image with Glide.
 */
package com.lanvedex.goods.detail.viewholder

import android.view.View
import com.bumptech.glide.Glide
import com.lanvedex.R
import com.lanvedex.adapter.BaseViewHolder
import com.lanvedex.data.entity.goodsdetail.ScaleImage
import kotlinx.android.synthetic.main.item_scale_image.view.*

class ScaleImageViewHolder(itemView: View) : BaseViewHolder<ScaleImage>(itemView) {
   override fun bind(element: ScaleImage) {
      // thumbnail(0.1f) has Glide first show the same image at a tenth of its size, then replace
      // it with the full image once that loads.
      Glide.with(itemView).load(element.url)
            .thumbnail(0.1f)
            .into(containerView.iv_image)
   }

   companion object {
      const val LAYOUT = R.layout.item_scale_image
   }

}
