/*
 * Fills one store row of a search result list from a StoreEntity. bind sets the sale tag's
 * visibility, rebuilds the brand chips, joins category names and sets the logo, name, stars and
 * heat. The view references come from the item_search_store synthetic import, so the holder's view
 * must be inflated from LAYOUT.
 */
package com.lanvedex.search.viewholder

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.lanvedex.R
import com.lanvedex.adapter.BaseViewHolder
import com.lanvedex.main.category.entity.StoreEntity
import com.lanvedex.util.GlideUtils
import kotlinx.android.synthetic.main.item_search_store.view.*

class SearchStoreViewHolder(itemView: View) : BaseViewHolder<StoreEntity>(itemView) {
    override fun bind(element: StoreEntity) {
        // Only the value 1 shows the sale tag; any other value hides it.
        if (element.isHaveActivities == 1) {
            containerView.tv_sale_tag.visibility = View.VISIBLE
        } else {
            containerView.tv_sale_tag.visibility = View.GONE
        }

        // Holders are reused for other rows, so old brand chips are cleared first; without this,
        // tags from earlier stores would pile up.
        containerView.fbl_brand.removeAllViews()
        if (!element.mainBrands.isEmpty()) {
            element.mainBrands.forEach {
                // attachToRoot is false, so each chip gets the flex layout's params but is added
                // by the explicit addView call.
                val view = LayoutInflater.from(containerView.context).inflate(
                    R.layout.item_tag_brand,
                    containerView.fbl_brand,
                    false
                )
                containerView.fbl_brand.addView(view)
                val ivTagBrand: TextView = view.findViewById(R.id.tv_tag_brand)
                ivTagBrand.text = it.brandName
            }
        }
        if (!element.mainClassify.isEmpty()) {
            val sb = StringBuilder()
            element.mainClassify.forEach {
                sb.append(it.className)
                sb.append("、")
            }
            // Each name is followed by "、", so dropLast(1) removes only the trailing one:
            // ["A","B"] gives "A、B", and one name gives just that name.
            containerView.tv_type.text = sb.dropLast(1)
        } else {
            // The empty text is set explicitly so a reused row does not keep the previous store's
            // categories.
            containerView.tv_type.text = ""
        }
        GlideUtils.loadImage(itemView, element.shopLogo, containerView.iv_brand_logo)
        containerView.tv_store_name.text = element.shopName
        containerView.tv_star.text = element.shopStars
        containerView.tv_hot.text = element.heat
    }

    companion object {
        @JvmField
        val LAYOUT = R.layout.item_search_store
    }
}
