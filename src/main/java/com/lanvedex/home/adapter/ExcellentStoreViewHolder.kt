/*
 * Binds one store entry into a list row: Glide loads the store logo into the cover image, and the
 * store name fills the text view.
 */
package com.lanvedex.home.adapter

import androidx.annotation.LayoutRes
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.lanvedex.R
import com.lanvedex.adapter.BaseViewHolder
import com.lanvedex.data.entity.home.HomeStoreEntity

class ExcellentStoreViewHolder(itemView: View) : BaseViewHolder<HomeStoreEntity>(itemView) {

    companion object {
        /**
         * Layout resource for this row, exposed so an adapter can inflate the view that matches
         * this holder.
         */
        @LayoutRes
        const val LAYOUT = R.layout.item_excellent_store
    }

    override fun bind(element: HomeStoreEntity) {
        val ivStoreCover: ImageView = containerView.findViewById(R.id.iv_store_cover)
        Glide.with(itemView).load(element.storeLogo).into(ivStoreCover)
        val tvStoreName: TextView = containerView.findViewById(R.id.tv_store)
        tvStoreName.text = element.storeName
    }


}
