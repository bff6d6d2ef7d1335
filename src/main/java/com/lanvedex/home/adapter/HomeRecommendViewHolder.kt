/*
 * Row holder for recommendation entries that supplies its layout resource. Its bind leaves the
 * inflated layout as it is and reads nothing from the element.
 */
package com.lanvedex.home.adapter

import androidx.annotation.LayoutRes
import android.view.View

import com.lanvedex.R
import com.lanvedex.adapter.BaseViewHolder
import com.lanvedex.data.entity.home.HomeRecommend

class HomeRecommendViewHolder(view: View) : BaseViewHolder<HomeRecommend>(view) {

    companion object {
        @LayoutRes
        const val LAYOUT = R.layout.item_home_recommend
    }

    override fun bind(element: HomeRecommend) {

    }
}
