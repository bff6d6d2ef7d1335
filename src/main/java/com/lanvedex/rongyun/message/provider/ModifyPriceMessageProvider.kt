/*
 * Renders order price-change messages as a bubble with title, order number and formatted price,
 * and opens the message's link when tapped. newView inflates the layout and stores a ViewHolder of
 * its views in the view tag. bindView reads that tag back on every bind, so it must receive a view
 * that newView produced. The private formatPrice extension turns the amount into the two-decimal
 * yuan string shown in the price line.
 */
package com.lanvedex.rongyun.message.provider

import android.content.Context
import android.net.Uri
import android.text.Spannable
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.lanvedex.libcommon.uri.UriProcessor
import com.lanvedex.libcommon.utils.SpanUtils
import com.lanvedex.rongyun.R
import com.lanvedex.rongyun.message.customMessage.ModifyPriceMessage

import io.rong.imkit.model.ProviderTag
import io.rong.imkit.model.UIMessage
import io.rong.imkit.widget.provider.IContainerItemProvider
import io.rong.imlib.model.Message

import java.math.BigDecimal
import java.math.RoundingMode

/**
 * 修改价格
 */

@ProviderTag(messageContent = ModifyPriceMessage::class, showSummaryWithName = true, showPortrait = true, showProgress = false, centerInHorizontal = false)
class ModifyPriceMessageProvider : IContainerItemProvider.MessageProvider<ModifyPriceMessage>() {

    private class ViewHolder {
        var llContent: LinearLayout? = null
        var tvTitle: TextView? = null
        var tvSale: TextView? = null
        var tvPrice: TextView? = null
        var tvGoDetail: TextView? = null
    }

    var context: Context? = null

    override fun newView(context: Context?, viewGroup: ViewGroup?): View {
        this.context = context
        val v = LayoutInflater.from(context).inflate(R.layout.item_sale_modify_price, viewGroup, false)
        ViewHolder().apply {
            tvTitle = v.findViewById(R.id.tv_title)
            tvSale = v.findViewById(R.id.tv_order_number)
            tvPrice = v.findViewById(R.id.tv_order_price)
            tvGoDetail = v.findViewById(R.id.tv_go_order_detail)
            llContent = v.findViewById(R.id.content_modify_price)
            v.tag = this
        }
        return v
    }

    override fun bindView(v: View?, position: Int, content: ModifyPriceMessage?, message: UIMessage?) {
        with(v?.tag as ViewHolder) {
            if (message?.messageDirection == Message.MessageDirection.SEND) {
                llContent?.setBackgroundResource(io.rong.imkit.R.drawable.rc_ic_bubble_right)
            } else {
                llContent?.setBackgroundResource(io.rong.imkit.R.drawable.rc_ic_bubble_left)
            }
            tvTitle?.text = content?.title
            tvSale?.text = "订单编号:${content?.orderNumber}"
            // The price line is set only when the price view, the context's color and the money
            // value are all non-null. Otherwise the text view keeps its earlier text, which on a
            // recycled row belongs to a previous message.
            tvPrice?.let { priceView ->
                this@ModifyPriceMessageProvider.context?.resources?.getColor(R.color.text_sub_title)?.let { color ->
                    val price = content?.money?.formatPrice()
                    price?.run {
                        SpanUtils.with(priceView).append("订单价格已修改").append(this).setForegroundColor(color).create()
                    }
                }
            }

        }
    }


    override fun getContentSummary(content: ModifyPriceMessage?): Spannable {
        // A null content or title appears as "null" after the label, since the string template
        // stringifies the nullable value.
        return SpannableString("[订单改价] ${content?.title}")
    }

    override fun onItemClick(view: View?, position: Int, content: ModifyPriceMessage?, message: UIMessage?) {
        // Nothing happens when the message has no link URL or the view has no context. Otherwise
        // the URL is parsed and handed to UriProcessor.processUri with the view's context.
        content?.linkUrl?.let { url ->
            view?.context?.let { context ->
                val uri = Uri.parse(url)
                UriProcessor.processUri(context, uri)
            }

        }
    }

}

/**
 * 价格保留两位小数，负数显示为 ???
 */
private fun Double.formatPrice(): String {
    // Only strictly negative amounts are masked: -0.01 returns "???", while 0.0 passes on and
    // becomes "¥0.00".
    if (this < 0) return "???"
    // BigDecimal(Double) keeps the exact binary value, so HALF_UP rounds that value rather than
    // the decimal literal. For example, 19.9 gives "¥19.90", but 2.675 is stored just below 2.675
    // and gives "¥2.67".
    val decimal = BigDecimal(this).setScale(2, RoundingMode.HALF_UP)
    return "¥$decimal"
}
