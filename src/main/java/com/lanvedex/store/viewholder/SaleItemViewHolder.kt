/*
 * Binds one sale activity into a store detail row: a promotion type label, title, description,
 * validity period and status line. The label's look depends on activityType. Because rows are
 * recycled, the discount case restores the background captured at construction and undoes the size
 * the gift case set. The status line is made visible first and hidden again only for an unhandled
 * activityStatus.
 */
package com.lanvedex.store.viewholder

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.lanvedex.R
import com.lanvedex.adapter.BaseViewHolder
import com.lanvedex.libcommon.utils.ScreenUtil
import com.lanvedex.store.entity.SaleItemEntity
import com.lanvedex.util.DateUtils

class SaleItemViewHolder(itemView: View) : BaseViewHolder<SaleItemEntity>(itemView) {

    // The label's background as the layout gives it, for a discount on a row last bound to a gift.
    private val tagBackground = itemView.findViewById<TextView>(R.id.tv_promotion_type).background

    @SuppressLint("SetTextI18n")
    override fun bind(element: SaleItemEntity) {
        // Only "1" and "3" are handled; any other type leaves the label's text, background and
        // size as an earlier bind set them.
        when (element.activityType) {//1：赠，3：折扣
            "1" -> {
                containerView.findViewById<TextView>(R.id.tv_promotion_type).text = "赠"
                containerView.findViewById<TextView>(R.id.tv_promotion_type).setBackgroundResource(R.drawable.shape_bg_sale_gift_tag)
                containerView.findViewById<TextView>(R.id.tv_promotion_type).let {
                    val layoutParam = it.layoutParams
                    // A gift label becomes a square whose side is 22dp converted to pixels;
                    // reassigning layoutParams makes the view lay out again at the new size.
                    layoutParam.width = ScreenUtil.dip2px(itemView.context, 22F)
                    layoutParam.height = layoutParam.width
                    containerView.findViewById<TextView>(R.id.tv_promotion_type).layoutParams = layoutParam
                }
            }
            "3" -> {
                containerView.findViewById<TextView>(R.id.tv_promotion_type).text = "折扣"
                containerView.findViewById<TextView>(R.id.tv_promotion_type).let {
                    it.background = tagBackground
                    // Both dimensions go back to WRAP_CONTENT, so a row last used for a gift loses
                    // its fixed square size.
                    it.layoutParams = it.layoutParams.apply {
                        width = ViewGroup.LayoutParams.WRAP_CONTENT
                        height = ViewGroup.LayoutParams.WRAP_CONTENT
                    }
                }
            }
        }
        containerView.findViewById<TextView>(R.id.tv_sale_desc).text = element.activityDescription
        containerView.findViewById<TextView>(R.id.tv_sale_title).text = element.activityName
        // Both ends of the period are formatted with the same pattern and joined by an em dash
        // into one line.
        val startTime = DateUtils.getFormatDate(element.validPeriodStart, "yyyy.MM.dd HH:mm:ss")
        val endTime = DateUtils.getFormatDate(element.validPeriodEnd, "yyyy.MM.dd HH:mm:ss")
        containerView.findViewById<TextView>(R.id.tv_desc_date).text = "${startTime}—${endTime}"
        // Visibility is reset here because the else branch below hides the view, and a recycled
        // row would otherwise stay hidden.
        containerView.findViewById<TextView>(R.id.tv_sale_status).visibility = View.VISIBLE
        // "0" shows the not-started text in the main colour and "1" the started text in the accent
        // colour; any other value hides the line.
        when (element.activityStatus) {//活动状态 0未开始，1已开始
            "0" -> {
                containerView.findViewById<TextView>(R.id.tv_sale_status).setText(R.string.tv_sale_status_not_start)
                containerView.findViewById<TextView>(R.id.tv_sale_status).setTextColor(ContextCompat.getColor(itemView.context, R.color.ui_main))
            }
            "1" -> {
                containerView.findViewById<TextView>(R.id.tv_sale_status).setText(R.string.tv_sale_status_has_start)
                containerView.findViewById<TextView>(R.id.tv_sale_status).setTextColor(ContextCompat.getColor(itemView.context, R.color.color_theme_accent))
            }
            else -> containerView.findViewById<TextView>(R.id.tv_sale_status).visibility = View.GONE
        }
    }

    companion object {
        @JvmField
        val LAYOUT = R.layout.item_store_detail_sale
    }
}
