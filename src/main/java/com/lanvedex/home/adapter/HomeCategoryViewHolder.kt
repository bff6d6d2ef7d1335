/*
 * Binds one home category into a grid cell. HomePresent builds these categories from banners.
 * Glide loads the image URL into a square thumbnail, and the target string becomes the title.
 */
package com.lanvedex.home.adapter

import androidx.annotation.LayoutRes
import android.view.View
import android.widget.TextView

import com.bumptech.glide.Glide
import com.lanvedex.R
import com.lanvedex.adapter.BaseViewHolder
import com.lanvedex.data.entity.home.HomeCategory
import com.lanvedex.widget.imageview.SquareImageView

class HomeCategoryViewHolder(view: View) : BaseViewHolder<HomeCategory>(view) {

    companion object {
        @LayoutRes
        const val LAYOUT = R.layout.item_home_category
    }

    override fun bind(element: HomeCategory) {
        val thumbnail: SquareImageView = containerView.findViewById(R.id.siv_thumbnail)
        Glide.with(itemView).load(element.imgUrl).into(thumbnail)
        val title = containerView.findViewById<TextView>(R.id.tv_title)
        // The title shows the target value, since the class has no separate name field.
        title.text = element.target
    }
}
