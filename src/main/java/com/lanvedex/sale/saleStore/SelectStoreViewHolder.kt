/*
 * Fills one list row from a SelectStoreEntity: GlideUtils loads the record's pic into the cover
 * image view and the store name is written into the name text view.
 */
package com.lanvedex.sale.saleStore

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import com.lanvedex.R
import com.lanvedex.adapter.BaseViewHolder
import com.lanvedex.util.GlideUtils

class SelectStoreViewHolder(itemView: View) : BaseViewHolder<SelectStoreEntity>(itemView) {
    companion object {
        /**
         * Row layout that holds the iv_cover_type and tv_store_name views that bind looks up.
         */
        @LayoutRes
        const val LAYOUT = R.layout.item_selected_store
    }

    override fun bind(element: SelectStoreEntity) {
        val coverType = element.pic
        GlideUtils.loadImage(itemView.context, coverType, containerView.findViewById<ImageView>(R.id.iv_cover_type))
        containerView.findViewById<TextView>(R.id.tv_store_name).text = element.storeName


    }


}
