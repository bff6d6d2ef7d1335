/*
 * Fills the store header of a detail list from a StoreEntity: brand tags, a joined classification
 * line, logo, name, rating, sales and address. Two optional listeners handle taps. One gets the
 * store id for the "to store" button. The other gets the contact phone for the call icon.
 */
package com.lanvedex.main.category.holder

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import com.lanvedex.R
import com.lanvedex.adapter.BaseViewHolder
import com.lanvedex.data.entity.category.StoreEntity
import com.lanvedex.util.GlideUtils
import kotlinx.android.synthetic.main.item_tag_brand.view.*
import kotlinx.android.synthetic.main.layout_item_brand_detail_header.*

class DetailListHeaderViewHolder(itemView: View) : BaseViewHolder<StoreEntity>(itemView) {
    interface CallListener {
        fun onCallStore(mobile: String)
    }

    interface StoreClick {
        fun onStoreClick(storeId: String)
    }

    private lateinit var callListener: CallListener

    fun setCallListener(listener: CallListener) {
        callListener = listener
    }

    private lateinit var storeClick: StoreClick

    fun setStoreClick(listener: StoreClick) {
        storeClick = listener
    }

    companion object {
        const val LAYOUT = R.layout.layout_item_brand_detail_header
    }

    override fun bind(element: StoreEntity) {
        // Holders are reused, so tags from the last bound store are removed before this store's
        // brands are inflated. Each brand name becomes one tag view.
        fbl_brand.removeAllViews()
        element.mainBrands.forEach {
            val tag = LayoutInflater.from(containerView.context)
                .inflate(R.layout.item_tag_brand, fbl_brand, false)
            fbl_brand.addView(tag)
            tag.tv_tag_brand.text = it.brandName
        }
        val sb = StringBuilder()
        // Class names are joined with a slash after each one, and the last character is then
        // dropped. For example "A", "B" gives "A/B/" and then "A/B". With no classes the result
        // stays empty.
        element.mainClassfy.forEach {
            sb.append(it.className).append("/")
        }
        fbl_type.text = sb.dropLast(1)

        val str = itemView.resources.getString(R.string.text_match_count, element.shopGoodsCount )
        SpannableStringBuilder(str).apply { setSpan(ForegroundColorSpan(Color.parseColor("#D32F2F")), 5, str.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE) }

        // Each bind sets a new click lambda, so a tap always sends the id of the store bound now.
        // If setStoreClick was never called, the tap is ignored.
        tv_to_store.setOnClickListener { if (::storeClick.isInitialized) storeClick.run {
            onStoreClick(element.id)
        } }

        val logo = element.shopLogo
        GlideUtils.loadImage(itemView, logo, iv_brand_logo)
        tv_store_name.text = element.shopName
        tv_rating.text = element.shopStars
        tv_hot.text = element.totalSales.toString()
        tv_address.text = "店铺地址: ${element.shopAddress}"

        iv_call.setOnClickListener {
            // If setCallListener was never called, the tap does nothing. Otherwise the listener
            // gets the store's contactPhone.
            if(!::callListener.isInitialized) return@setOnClickListener
            callListener.onCallStore(element.contactPhone)
        }
    }
}
