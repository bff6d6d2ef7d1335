/*
 * Binds one order line item to an item_after_good_info row: the cover image, title, chosen model,
 * formatted price and quantity. It also shows shortage and invalid-reason markers. When isShortage
 * is "2", the quantity gets a stock-short icon, a stock count shows the store number in red, and
 * tapping the quantity toggles that count. The invalid-reason image is shown for five reasons and
 * hidden for any other.
 */
package com.lanvedex.order.goodlist.good

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.lanvedex.R
import com.lanvedex.adapter.BaseViewHolder
import com.lanvedex.data.entity.order.OrderListItem
import com.lanvedex.data.entity.order.ProductInvalidReason

class GoodInfoViewHolder(itemView: View) : BaseViewHolder<OrderListItem>(itemView) {

    override fun bind(element: OrderListItem) {
        Glide.with(itemView).load(element.modelPictures)
            .into(containerView.findViewById<ImageView>(R.id.iv_good_cover))
        containerView.findViewById<TextView>(R.id.tv_good_title).apply {
            text = element.goodsTitle
        }
        containerView.findViewById<TextView>(R.id.tv_good_desc).apply {
            text = element.chooseModel
        }
        containerView.findViewById<TextView>(R.id.tv_good_price).apply {
            text =
                itemView.resources.getString(R.string.format_after_good_price, element.price)
        }
        containerView.findViewById<TextView>(R.id.tv_good_number).apply {
            text = itemView.resources.getString(
                R.string.format_after_good_number,
                element.number
            )
        }
        // "2" is the only isShortage value treated as a shortage here; any other value clears the
        // icon.
        if (element.isShortage == "2") {
            val drawable = itemView.resources.getDrawable(R.drawable.icon_stock_short)
            // setCompoundDrawables draws with the bounds already set on the drawable, so they are
            // set to its minimum size first.
            drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            containerView.findViewById<TextView>(R.id.tv_good_number)
                .setCompoundDrawables(drawable, null, null, null)
        } else {
            // Clearing the drawable keeps a recycled row from showing the previous item's icon.
            containerView.findViewById<TextView>(R.id.tv_good_number)
                .setCompoundDrawables(null, null, null, null)
        }
        val invalidReasonView = itemView.findViewById<ImageView>(R.id.iv_invalid_reason)
        // Any reason outside these five hides the image, which resets recycled rows.
        when (element.invalidReason) {
            ProductInvalidReason.SALE_FINISH -> {
                invalidReasonView.visibility = View.VISIBLE
                invalidReasonView.setImageResource(R.drawable.icon_order_sale_finish)
            }
            ProductInvalidReason.STOCK_SHORT -> {
                invalidReasonView.visibility = View.VISIBLE
                invalidReasonView.setImageResource(R.drawable.icon_order_good_stock_short)
            }
            ProductInvalidReason.COMMODITY_SHELVES -> {
                invalidReasonView.visibility = View.VISIBLE
                invalidReasonView.setImageResource(R.drawable.icon_order_good_commodity_shelves)
            }
            ProductInvalidReason.STOCK_SMALLER_THAN_MINNUM -> {
                invalidReasonView.visibility = View.VISIBLE
                invalidReasonView.setImageResource(R.drawable.icon_order_good_stock_small_than_min_nums)
            }
            ProductInvalidReason.STORE_FREEZE -> {
                invalidReasonView.visibility = View.VISIBLE
                invalidReasonView.setImageResource(R.drawable.icon_order_good_store_freeze)
            }
            else -> invalidReasonView.visibility = View.GONE
        }
        // The formatted text must place the store value at offset 4, because the span covers
        // exactly its digits from there. For example, store 120 colours characters 4 to 6 (end
        // index 7). If the text is shorter than that range, setSpan throws.
        val stockCount = itemView.resources.getString(R.string.format_stock_count, element.store)
        val stockCountColor = SpannableString(stockCount).apply {
            setSpan(
                ForegroundColorSpan(
                    Color.parseColor("#D32F2F")
                ), 4, 4 + element.store.toString().length, Spannable.
                    SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        containerView.findViewById<TextView>(R.id.tv_stock_count).apply {
            text = stockCountColor
            // With a shortage, the count's visibility is left unchanged at this point.
            if (element.isShortage != "2") {
                visibility = View.INVISIBLE
            }
        }
        // The listener is replaced on each bind and reads the bound element, so taps act on the
        // current item.
        containerView.findViewById<TextView>(R.id.tv_good_number)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    if (element.isShortage == "2") {
                        // A tap shows the count when it is INVISIBLE or GONE and hides it with
                        // GONE when it is visible; rows without a shortage ignore taps.
                        if (containerView.findViewById<TextView>(R.id.tv_stock_count).visibility != View.INVISIBLE
                            && containerView.findViewById<TextView>(R.id.tv_stock_count).visibility != View.GONE
                        ) {
                            containerView.findViewById<TextView>(R.id.tv_stock_count).visibility =
                                View.GONE
                        } else {
                            containerView.findViewById<TextView>(R.id.tv_stock_count).visibility =
                                View.VISIBLE
                        }
                    }
                }
            })
    }

    companion object {
        @JvmField
        val LAYOUT = R.layout.item_after_good_info
    }
}
