/*
 * Fills an order-detail row with delivery details for one DistributionInfo, choosing by
 * logisticsType between the merchant's own courier and a third-party logistics carrier. bind shows
 * one of the two info layouts, hides the other and writes label-plus-value text into its fields.
 * In the courier case, tapping the phone icon passes the courier's number to the DialListener that
 * the owner assigns to dialListener.
 */
package com.lanvedex.order.orderdetail

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.lanvedex.R
import com.lanvedex.adapter.BaseViewHolder
import com.lanvedex.libcommon.utils.SpanUtils

class DistributionInfoViewHolder(itemView: View) :
    BaseViewHolder<DistributionInfo>(itemView) {

    /**
     * Optional: bind works without it, and taps on the phone icon are ignored until it is
     * assigned.
     */
    lateinit var dialListener: DialListener

    override fun bind(element: DistributionInfo) {
        // Only "1" (merchant delivers) and "2" (logistics company) are handled. Any other value
        // leaves the views as they were, including whatever an earlier bind of a reused holder
        // set.
        when (element.logisticsType) {
            "1" -> {
                containerView.findViewById<TextView>(R.id.tv_type_logisic).setText("商家送货")
                containerView.findViewById<LinearLayout>(R.id.layout_info_dependent).visibility = View.VISIBLE
                containerView.findViewById<LinearLayout>(R.id.layout_info_third).visibility = View.GONE
                // Each field is built as a label and then the value, with the text_title color set
                // between the two appends.
                SpanUtils.with(containerView.findViewById<TextView>(R.id.tv_distribution_name))
                    .append("配送员:")
                    .setForegroundColor(ContextCompat.getColor(containerView.context, R.color.text_title))
                    .append("${element.distributor}")
                    .create()
                SpanUtils.with(containerView.findViewById<TextView>(R.id.tv_distribution_mobile))
                    .append("联系电话:")
                    .setForegroundColor(ContextCompat.getColor(containerView.context, R.color.text_title))
                    .append("${element.distributorPhone}")
                    .create()
                // The click lambda captures this element, so binding another "1" item replaces it
                // and the icon dials the new item's number.
                containerView.findViewById<ImageView>(R.id.iv_phone)
                    .setOnClickListener {
                        // Checked at tap time, so a listener assigned after bind is still used,
                        // and a missing one makes the tap do nothing instead of throwing.
                        if (::dialListener.isInitialized) {
                            dialListener.onDialPhone(element.distributorPhone)
                        }
                    }
            }
            "2" -> {
                containerView.findViewById<TextView>(R.id.tv_type_logisic).setText("物流配送")
                containerView.findViewById<LinearLayout>(R.id.layout_info_dependent).visibility = View.GONE
                containerView.findViewById<LinearLayout>(R.id.layout_info_third).visibility = View.VISIBLE
                SpanUtils.with(containerView.findViewById<TextView>(R.id.tv_distribution_company))
                    .append("物流公司:")
                    .setForegroundColor(ContextCompat.getColor(containerView.context, R.color.text_title))
                    .append("${element.expressCompanyName}")
                    .create()
                SpanUtils.with(containerView.findViewById<TextView>(R.id.tv_distribution_number))
                    .append("运单号:")
                    .setForegroundColor(ContextCompat.getColor(containerView.context, R.color.text_title))
                    .append("${element.logisticsSn}")
                    .create()

            }
        }
    }

    interface DialListener {
        fun onDialPhone(mobile: String)
    }

    companion object {
        const val LAYOUT = R.layout.item_distribution_info
    }
}
