/*
 * Binds a GoodItem to one list row. It loads the thumbnail, shows the name, the formatted minimum
 * price and the sales text, and rebuilds the row's sale tag views from the item's tags.
 */
package com.lanvedex.main.category.holder

import android.view.View
import com.lanvedex.R
import com.lanvedex.adapter.BaseViewHolder
import com.lanvedex.data.entity.store.GoodItem
import com.lanvedex.util.GlideUtils
import com.lanvedex.util.SaleTagHelper
import com.lanvedex.util.formatPrice
import kotlinx.android.synthetic.main.item_sale_good_info.*

class DetailListItemViewHolder(itemView: View) : BaseViewHolder<GoodItem>(itemView) {
    companion object {
        const val LAYOUT = R.layout.item_sale_good_info
    }

    override fun bind(element: GoodItem) {
        GlideUtils.loadImage(itemView, element.mainPic, siv_thumbnail)
        good_name.text = element.name
        tv_price.text = element.minPrice.formatPrice()
        tv_number.text = itemView.resources.getString(R.string.format_hot, element.totalSales)

        // Tag views from a previously bound item are cleared first, because the holder is
        // recycled.
        layout_prompt_tag.removeAllViews()
        val data = element.tags
        // A null or empty tag list hides the tag container.
        if (data == null || data.isEmpty()) {
            layout_prompt_tag.visibility = View.GONE
        } else {
            layout_prompt_tag.visibility = View.VISIBLE
            for (i in data.indices) {
                val tagStr = data[i]
                // The first tag with an empty type stops the loop. Later tags are skipped even if
                // they have a type. For types "a", "", "b", only one tag view is added.
                if (tagStr.type.isEmpty())
                    break
                SaleTagHelper.createTagView(itemView.context, tagStr)
                    .also { pair ->
                        layout_prompt_tag.addView(pair)
                    }
            }
        }
    }
}
