/*
 * Binds one StoreEntity into a brand-store row: it toggles a sale tag, rebuilds brand tag views,
 * joins category names, colours part of the goods-count text, loads the logo and fills the name,
 * rating and heat fields. Rows are recycled, so every view is set on each bind, including the
 * empty or hidden branches, so no values carry over from a previous store. LAYOUT ties this holder
 * to its layout resource.
 */
package com.lanvedex.main.category.holder

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.lanvedex.R
import com.lanvedex.adapter.BaseViewHolder
import com.lanvedex.data.entity.category.StoreEntity
import com.lanvedex.util.GlideUtils
import kotlinx.android.synthetic.main.layout_item_brand_store.*

class StoreOfBrandViewHolder(itemView: View) : BaseViewHolder<StoreEntity>(itemView) {
    override fun bind(element: StoreEntity) {
        //是否有活动
        if (element.isHaveActivities == 1) {
            // Only a value of exactly 1 shows the tag; any other value hides it and frees its
            // space.
            tv_sale_tag.visibility = View.VISIBLE
        } else {
            tv_sale_tag.visibility = View.GONE
        }
        //主营品牌
        fbl_brand.removeAllViews()
        // Tags are inflated without attaching to the parent and then added by hand. The container
        // is emptied just before this loop, so a reused row never keeps the brand tags of an
        // earlier store.
        for (i in element.mainBrands) {
            val view = LayoutInflater.from(containerView.context).inflate(R.layout.item_tag_brand, fbl_brand, false)
            view.findViewById<TextView>(R.id.tv_tag_brand).text = i.brandName
            fbl_brand.addView(view)
        }

        //主营类型
        if (element.mainClassfy.isNotEmpty()) {
            var string = ""
            // Each name is followed by the separator, e.g. ["A","B"] builds "A、B、". dropLast(1)
            // then removes the trailing one, giving "A、B".
            for (i in element.mainClassfy) {
                string += i.className
                string += "、"
            }
            fbl_type.text = string.dropLast(1)
        } else {
            fbl_type.text = ""
        }
        // Highlight the text from the sixth character onwards
        val string = itemView.resources.getString(R.string.text_match_count, element.shopGoodsCount)
        val spannable = SpannableStringBuilder(string)
        // The colour span runs from index 5 to the end, so for a ten-character string indices 5 to
        // 9 are coloured. INCLUSIVE_EXCLUSIVE means text inserted at the span's start would take
        // the colour, but text inserted at its end would not.
        spannable.setSpan(ForegroundColorSpan(Color.parseColor("#B68B48")), 5, string.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        tv_to_store.text = spannable

        GlideUtils.loadImage(itemView, element.shopLogo, iv_brand_logo)

        tv_store_name.text = element.shopName
        tv_rating.text = element.shopStars
        tv_hot.text = element.heat
    }

    companion object {
        const val LAYOUT = R.layout.layout_item_brand_store
    }

}
