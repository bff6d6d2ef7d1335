/*
 * Fills a container with an order's product rows. For each entry it inflates one row per ordered
 * item, and when gifts apply, one row per gift. It may then append a footer that opens the order's
 * full goods list. All of this happens in one setGoodList call, which clears the container first
 * so a repeated call replaces the rows instead of stacking them. Item rows carry two click
 * handlers. Tapping the row opens goods detail, but only on the two refund detail screens. Tapping
 * the stock-short icon shows or hides a stock-count line.
 */
package com.lanvedex.order.afterSale

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.lanvedex.R
import com.lanvedex.data.entity.order.ItemAndPresentEntity
import com.lanvedex.data.entity.order.ProductInvalidReason
import com.lanvedex.libcommon.utils.ImagePathUtils
import com.lanvedex.order.afterSale.detail.RefundDetailActivity
import com.lanvedex.order.afterSale.detail.RefundDetailActivity2
import com.lanvedex.util.LBRouter
import com.lanvedex.util.formatPrice

object GoodListHelper {
    @SuppressLint("SetTextI18n")
    fun setGoodList(
        context: Context,
        layoutGoodList: ViewGroup,
        list: List<ItemAndPresentEntity>, orderItemCount: Int,
        orderId: String, orderSn: String
    ) {

        // An empty list returns before removeAllViews runs, so rows from an earlier call stay on
        // screen.
        if (list.isEmpty()) {
            return
        }

        layoutGoodList.removeAllViews()
        list.forEach {
            if (it.orderItemList.isNotEmpty()) {
                it.orderItemList.forEachIndexed { _, bean ->
                    var productView = View.inflate(context, R.layout.order_item_product, null)
                    // The row is inflated with a null parent, so the root layout params in its XML
                    // are ignored. It is added to the container before its fields are filled.
                    layoutGoodList.addView(productView)
                    val mIvCover = productView.findViewById<ImageView>(com.lanvedex.android.R.id.iv_thumbnail)
                    Glide.with(context).load(bean.modelPictures).into(mIvCover)
                    val gTitle =
                        productView.findViewById<TextView>(io.rong.imkit.R.id.tv_title)
                    val modle = productView.findViewById<TextView>(com.lanvedex.android.R.id.tv_modle)
                    val price = productView.findViewById<TextView>(com.lanvedex.android.R.id.tv_price)
                    val count = productView.findViewById<TextView>(com.lanvedex.android.R.id.tv_count)
                    gTitle.text = bean.goodsTitle
                    // The spec line is the fixed label followed by chooseModel.
                    modle.text = "规格：" + bean.chooseModel
                    price.text = bean.price.formatPrice()
                    count.text = context.resources
                        .getString(R.string.format_count, bean.number)

                    val ivStockShort = productView.findViewById<ImageView>(com.lanvedex.android.R.id.iv_stock_short)
                    // Only the string "2" shows the stock-short icon. Any other value hides it
                    // with INVISIBLE, so it still keeps its space in the row.
                    if (bean.isShortage == "2") {
                        ivStockShort.visibility = View.VISIBLE
                    } else {
                        ivStockShort.visibility = View.INVISIBLE
                    }
                    // The listener is set on every row, but it navigates only when the context is
                    // a refund detail activity. Anywhere else the tap does nothing.
                    productView.setOnClickListener {
                        if (context is RefundDetailActivity || context is RefundDetailActivity2) {
                            LBRouter.navigateToGoodsDetail(bean.goodsId)
                        }
                    }

                    var setView = productView.findViewById<ImageView>(R.id.iv_invalid_reason)
                    // Each of the three handled reasons shows its own badge. Every other reason,
                    // NORMAL included, removes the badge with GONE.
                    when (bean.getInvalidReason()) {
                        ProductInvalidReason.SALE_FINISH -> {
                            setView.visibility = View.VISIBLE
                            setView.setImageResource(R.drawable.icon_order_sale_finish)
                        }
                        ProductInvalidReason.STOCK_SHORT -> {
                            setView.visibility = View.VISIBLE
                            setView.setImageResource(R.drawable.icon_order_good_stock_short)
                        }
                        ProductInvalidReason.COMMODITY_SHELVES -> {
                            setView.visibility = View.VISIBLE
                            setView.setImageResource(R.drawable.icon_order_good_commodity_shelves)
                        }
                        else -> {
                            setView.visibility = View.GONE
                        }
                    }
                    // Any reason other than NORMAL greys all four text fields, including reasons
                    // that have no badge. Each row is freshly inflated, so NORMAL rows need no
                    // reset and keep the layout's colours.
                    if (bean.getInvalidReason() != ProductInvalidReason.NORMAL) {
                        gTitle.setTextColor(
                            context.let { it -> ContextCompat.getColor(it, R.color.text_sub_title) }
                        )
                        modle.setTextColor(
                            context.let { it -> ContextCompat.getColor(it, R.color.text_sub_title) }
                        )
                        price.setTextColor(
                            context.let { it -> ContextCompat.getColor(it, R.color.text_sub_title) }
                        )
                        count.setTextColor(
                            context.let { it -> ContextCompat.getColor(it, R.color.text_sub_title) }
                        )
                    }
                    val tvStockCount = productView.findViewById<TextView>(com.lanvedex.android.R.id.tv_stock_count)
                    val fontString = context.resources
                        .getString(R.string.format_stock_count, bean.store)
                    val s = SpannableString(fontString)
                    // The red span starts at fixed index 4 and is as long as the printed store
                    // value. For example, with store 25 the span covers characters 4 to 6, so the
                    // formatted string must place the number at index 4.
                    s.setSpan(
                        ForegroundColorSpan(Color.parseColor("#D32F2F")), 4,
                        4 + bean.store.toString().length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    tvStockCount.text = s
                    // This toggles the stock-count line. INVISIBLE or GONE becomes VISIBLE, and
                    // VISIBLE becomes INVISIBLE. The first state comes from the row layout.
                    ivStockShort.setOnClickListener {
                        if (tvStockCount.visibility == View.INVISIBLE
                            || tvStockCount.visibility == View.GONE
                        ) {
                            tvStockCount.visibility = View.VISIBLE
                        } else {
                            tvStockCount.visibility = View.INVISIBLE
                        }
                    }
                }

                // This block sits inside the item-list check, so an entry with no items shows no
                // gifts either. When hasPresent is "1" but the gift list is empty, the loop adds
                // no rows.
                if (it.orderPresentList.isNotEmpty() || it.hasPresent == "1") { //0没有赠品；1有赠品
                    it.orderPresentList.forEachIndexed { _, buyerOrderPresentBean ->
                        val freebieView = View.inflate(context, R.layout.order_item_freebies, null)
                        layoutGoodList.addView(freebieView)

                        val freebieDesc = freebieView.findViewById<TextView>(R.id.tv_freebie_desc)
                        val freebieNumber = freebieView.findViewById<TextView>(R.id.tv_freebie_number)
                        val freebieCover = freebieView.findViewById<ImageView>(
                                com.lanvedex.android.R.id.riv_freebie_cover)

                        // The gift image goes through ImagePathUtils.getImagePath, while item
                        // images above load modelPictures directly.
                        Glide.with(context)
                                .load(ImagePathUtils.getImagePath(buyerOrderPresentBean.goodsPic))
                                .into(freebieCover)
                        freebieDesc.text = buyerOrderPresentBean.goodsName
                        freebieNumber.text = context.resources.getString(R.string.format_count,
                                buyerOrderPresentBean.presentNum)
                    }
                }
            }
        }

        // The footer depends only on the passed orderItemCount, not on how many rows were added.
        // For example, a count of 3 appends the footer as the last child.
        if (orderItemCount > 2) {
            val collapsingView = View.inflate(
                context, R.layout.item_order_detail_collapsing_info,
                null
            )
            layoutGoodList.addView(collapsingView)
            collapsingView.setOnClickListener {
                LBRouter.navigateToAllGoodsOfOrder(orderId, orderSn)
            }
        }
    }
}
