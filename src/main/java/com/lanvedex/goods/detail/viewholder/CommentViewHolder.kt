/*
 * Binds one Comment to the item_comment layout, setting the rating bar's progress from the
 * evaluation rate and loading the blueprint URL with Glide.
 */
package com.lanvedex.goods.detail.viewholder

import android.view.View
import com.bumptech.glide.Glide
import com.lanvedex.R
import com.lanvedex.adapter.BaseViewHolder
import com.lanvedex.data.entity.goodsdetail.Comment
import com.lanvedex.util.setVisibleWithText
import kotlinx.android.synthetic.main.item_comment.view.*

class CommentViewHolder(itemView: View) : BaseViewHolder<Comment>(itemView) {
   override fun bind(element: Comment) {
      // A rate that isn't a whole number, such as "4.5" or blank, leaves the bar's earlier
      // progress in place.
      element.evaluationRate.toIntOrNull()?.let {
         containerView.rating_bar.progress = it
      }

      Glide.with(itemView).load(element.blueprint).into(containerView.siv_blueprint_1)
      containerView.ll_blueprint.setVisibleWithText(element.blueprint)
   }

   companion object {
      const val LAYOUT = R.layout.item_comment
   }
}
