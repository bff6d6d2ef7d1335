/*
 * Builds one order entry as a vertical stack of rows inside layout_parent, creating the rows fresh
 * on every bind. It inflates one product row for each entry in orderItemList, then one freebie row
 * for each entry in orderPresentList, in list order. Each product row shows image, title, model,
 * price, count, a shortage icon, an invalid-reason badge and a highlighted stock count, and opens
 * the goods detail page when tapped. initFreebiseView appends after the product loop, so freebies
 * always sit below products.
 */
package com.lanvedex.order.orderdetail

import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.lanvedex.R
import com.lanvedex.adapter.BaseViewHolder
import com.lanvedex.data.entity.order.BuyerOrderPresentVo
import com.lanvedex.data.entity.order.ItemAndPresentEntity
import com.lanvedex.data.entity.order.ProductInvalidReason
import com.lanvedex.libcommon.utils.ImagePathUtils
import com.lanvedex.util.GlideUtils
import com.lanvedex.util.LBRouter
import com.lanvedex.util.formatPrice
import kotlinx.android.synthetic.main.item_order_good_and_freebise.view.*

class GoodAndFreebiseViewHolder(itemView: View) :
    BaseViewHolder<ItemAndPresentEntity>(itemView) {
    companion object {
        const val LAYOUT = R.layout.item_order_good_and_freebise
    }

    override fun bind(element: ItemAndPresentEntity) {
        // A recycled holder is bound again, so the old rows must go first; without this, rows from
        // the previous entity would stay above the new ones.
        containerView.layout_parent.removeAllViews()
        for (item in element.orderItemList) {
            // A new row is inflated for every product on each bind and nothing is reused, so the
            // work grows with the number of items.
            val productView = View.inflate(itemView.context, R.layout.order_item_product, null)
            containerView.layout_parent.addView(productView)
            val thumbnail = productView.findViewById<ImageView>(R.id.iv_thumbnail)
            val titleView = productView.findViewById<TextView>(R.id.tv_title)
            val modelView = productView.findViewById<TextView>(R.id.tv_modle)
            val priceView = productView.findViewById<TextView>(R.id.tv_price)
            val countView = productView.findViewById<TextView>(R.id.tv_count)
            val modelPictures = item.modelPictures
            GlideUtils.loadImage(productView, modelPictures, thumbnail)
            titleView.text = item.goodsTitle
            modelView.text = "规格: ${item.chooseModel}"
            priceView.text = item.price.formatPrice()
            countView.text = itemView.resources.getString(R.string.format_count, item.number)

            val stockShortView = productView.findViewById<ImageView>(R.id.iv_stock_short)
            // Only the value "2" shows the shortage icon. INVISIBLE rather than GONE keeps its
            // space, so the row does not shift. The icon also toggles the stock count further
            // down.
            if (item.isShortage == "2") {
                stockShortView.visibility = View.VISIBLE
            } else {
                stockShortView.visibility = View.INVISIBLE
            }

            val invalidReasonView = productView.findViewById<ImageView>(R.id.iv_invalid_reason)

            // SALE_FINISH, STOCK_SHORT and COMMODITY_SHELVES each set their own badge drawable;
            // NORMAL and any other value remove the badge with GONE.
            when (item.getInvalidReason()) {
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

                else -> {
                    invalidReasonView.visibility = View.GONE
                }
            }

            // Any reason other than NORMAL, including reasons that have no badge, switches all
            // four text views to text_sub_title.
            if (item.getInvalidReason() != ProductInvalidReason.NORMAL) {
                titleView.setTextColor(
                    ContextCompat.getColor(
                        containerView.context,
                        R.color.text_sub_title
                    )
                )
                modelView.setTextColor(
                    ContextCompat.getColor(
                        containerView.context,
                        R.color.text_sub_title
                    )
                )
                priceView.setTextColor(
                    ContextCompat.getColor(
                        containerView.context,
                        R.color.text_sub_title
                    )
                )
                countView.setTextColor(
                    ContextCompat.getColor(
                        containerView.context,
                        R.color.text_sub_title
                    )
                )
            }

            val stockText = itemView.resources
                .getString(R.string.format_stock_count, item.store)
            // The span starts at index 4 and covers as many characters as store has digits: store
            // = 125 gives the range 4 to 7, which is three characters.
            val spannable = SpannableString(stockText)
            // Highlight the stock number, which follows a 4-character prefix
            spannable.setSpan(
                ForegroundColorSpan(Color.parseColor("#D32F2F")),
                4,
                4 + item.store.toString().length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            val stockCount = productView.findViewById<TextView>(R.id.tv_stock_count)
            stockCount.text = spannable
            // Tapping the shortage icon toggles the stock count: a hidden view (INVISIBLE or GONE)
            // becomes VISIBLE, and any other state becomes INVISIBLE.
            productView.findViewById<ImageView>(R.id.iv_stock_short)
                .setOnClickListener {
                    if (productView.findViewById<TextView>(R.id.tv_stock_count).visibility == View.INVISIBLE || productView.findViewById<TextView>(
                            R.id.tv_stock_count
                        ).visibility == View.GONE
                    ) {
                        productView.findViewById<TextView>(R.id.tv_stock_count).visibility =
                            View.VISIBLE
                    } else {
                        productView.findViewById<TextView>(R.id.tv_stock_count).visibility =
                            View.INVISIBLE
                    }
                }

            // The whole row is the tap target, and the goodsId captured from this loop's item is
            // the one that opens.
            productView.setOnClickListener {
                gotoGoodDetail(item.goodsId)
            }
        }
        if (element.orderPresentList.isNotEmpty() || element.hasPresent == "1") {
            for (presentItem in element.orderPresentList) {
                initFreebiseView(presentItem)
            }
        }

    }

    // Appends without clearing the container, so it depends on the removeAllViews call made
    // earlier in the same bind.
    private fun initFreebiseView(freebiseItem: BuyerOrderPresentVo) {
        val freebiseView = View.inflate(
            itemView.context,
            R.layout.order_item_freebies,
            null
        )
        containerView.layout_parent.addView(freebiseView)
        val freebiesTitle = freebiseView.findViewById<TextView>(R.id.tv_freebie_desc)
        val freebiesNumber = freebiseView.findViewById<TextView>(R.id.tv_freebie_number)
        val freebiesCover = freebiseView.findViewById<ImageView>(R.id.riv_freebie_cover)

        // Product thumbnails go through GlideUtils.loadImage, but here the cover path is resolved
        // by ImagePathUtils.getImagePath and loaded with Glide directly.
        Glide.with(itemView).load(ImagePathUtils.getImagePath(freebiseItem.goodsPic))
            .into(freebiesCover)
        freebiesTitle.text = freebiseItem.goodsName
        freebiesNumber.text =
            itemView.resources.getString(R.string.format_count, freebiseItem.presentNum)

    }

    // Product rows call this from their click listener with that row's goods id.
    private fun gotoGoodDetail(goodsId: String) {
        LBRouter.navigateToGoodsDetail(goodsId)
    }
}
