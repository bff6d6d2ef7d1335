/*
 * Binds one Steps row: it shows the price through a format string and loads the main picture with
 * Glide into the square image. It then copies the item's selection flag onto the divider, image,
 * text and text container, so a row that the presenter redraws after a toggle shows its new state.
 */
package com.lanvedex.mine.steps

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.lanvedex.R
import com.lanvedex.adapter.BaseViewHolder
import com.lanvedex.data.entity.mine.Steps
import com.lanvedex.widget.imageview.SquareImageView

class StepsViewHolder(itemView: View) : BaseViewHolder<Steps>(itemView) {

    override fun bind(element: Steps) {
        val text = containerView.findViewById<TextView>(R.id.text)
        text.text = itemView.resources.getString(R.string.format_price, element.price)
        Glide.with(itemView)
                .load(element.mainPic)
                .into(containerView.findViewById<SquareImageView>(R.id.siv))
        val selected = element.isSelected
        containerView.findViewById<View>(R.id.divider).isSelected = selected
        containerView.findViewById<SquareImageView>(R.id.siv).isSelected = selected
        containerView.findViewById<TextView>(R.id.text).isSelected = selected
        containerView.findViewById<LinearLayout>(R.id.ll_text).isSelected = selected
    }
    companion object {
        /**
         * The layout resource this holder expects to be inflated from.
         */
        const val LAYOUT = R.layout.item_steps
    }
}
