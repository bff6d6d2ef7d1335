/*
 * Binds one order summary into a recycled list row: store name, order state, product and freebie
 * rows, refund label, item count, amount, action buttons and a "view more goods" link. bind is the
 * entry point. It clears the product container, then calls initProductView for each order item and
 * initFreebiesView for each present; both inflate a row and only append it. The four listener
 * fields are set from outside and read only inside click handlers, each guarded by isInitialized,
 * so a listener left unset makes its clicks do nothing.
 */
package com.lanvedex.order.list.typeFragment

import android.annotation.SuppressLint
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.lanvedex.R
import com.lanvedex.adapter.BaseViewHolder
import com.lanvedex.data.entity.order.OrderListItem
import com.lanvedex.data.entity.order.OrderListItemBean
import com.lanvedex.data.entity.order.OrderPresentEntity
import com.lanvedex.data.entity.order.ProductInvalidReason
import com.lanvedex.libcommon.utils.ImagePathUtils
import com.lanvedex.libcommon.utils.ScreenUtil
import com.lanvedex.libcommon.utils.SpanUtils
import com.lanvedex.order.HandActionColor
import com.lanvedex.order.OrderState
import com.lanvedex.order.list.IOrderActionClick
import com.lanvedex.order.list.ProductClickListener
import com.lanvedex.order.list.StoreClickListener
import com.lanvedex.order.list.ViewMoreGoodsListener
import com.lanvedex.order.list.factory.ListOrderProviderFactory
import com.lanvedex.util.formatPrice
import kotlinx.android.synthetic.main.order_list_item.view.*

class OrderItemViewHolder(itemView: View) : BaseViewHolder<OrderListItemBean>(itemView) {

    // Read only in the store name click handler, which skips the call while this is unset.
    lateinit var storeClickListener: StoreClickListener
    lateinit var productClickListener: ProductClickListener
    // Receives the tapped action, the bound bean and adapterPosition, which is read when the click
    // happens rather than at bind time.
    lateinit var orderActionClick: IOrderActionClick
    // Called from the collapsing goods link, either onViewMoreGoods or storeFreeze depending on
    // the store's storeStatus.
    lateinit var viewMoreGoodsListener: ViewMoreGoodsListener

    companion object {
        /**
         * Layout whose synthetic views, such as layout_products and llayout_order_action, are
         * reached through containerView.
         */
        @LayoutRes
        const val LAYOUT = R.layout.order_list_item
    }

    @SuppressLint("SetTextI18n")
    private fun initFreebiesView(freebies: OrderPresentEntity) {
        // Inflated with no parent, so the row's root layout params from XML are not applied; the
        // row is appended after any rows already added during this bind.
        val view = View.inflate(itemView.context, R.layout.order_item_freebies, null)
        containerView.layout_products.addView(view)
        val freebieDesc = view.findViewById<TextView>(R.id.tv_freebie_desc)
        val freebieNumber = view.findViewById<TextView>(R.id.tv_freebie_number)
        val thumb = view.findViewById<ImageView>(R.id.riv_freebie_cover)

        // goodsPic is first resolved to a full path by ImagePathUtils before the style query is
        // appended, unlike product rows, which append to modelPictures directly.
        Glide.with(itemView)
                .load(ImagePathUtils.getImagePath(freebies.goodsPic) + "?x-oss-process=style/120")
                .into(thumb)
        freebieDesc.text = freebies.goodsName
        // Uses the same format_count resource as product quantities, filled with presentNum.
        freebieNumber.text = itemView.resources.getString(R.string.format_count, freebies.presentNum)
    }

    @SuppressLint("SetTextI18n")
    private fun initProductView(productItem: OrderListItem) {

        // A fresh row is inflated on every bind, so colours and visibilities set below never carry
        // over from an earlier order.
        val productView = View.inflate(itemView.context, R.layout.order_item_product, null)
        containerView.layout_products.addView(productView)

        Glide.with(itemView).load(productItem.modelPictures + "?x-oss-process=style/280").into(productView.findViewById(R.id.iv_thumbnail))
        val title = productView.findViewById<TextView>(R.id.tv_title)
        val modle = productView.findViewById<TextView>(R.id.tv_modle)
        val price = productView.findViewById<TextView>(R.id.tv_price)
        val numAndValue = productView.findViewById<TextView>(R.id.tv_count)

        title.text = productItem.goodsTitle
        modle.text = "规格:" + productItem.chooseModel
        price.text = formatPrice(productItem. price)
        numAndValue.text = itemView.resources.getString(R.string.format_count, productItem.number)

        //根据isShortage字段判断是否显示缺货标签，2为缺货
        val ivStockShort:ImageView = productView.findViewById(R.id.iv_stock_short)
        // Plain string comparison; null or any value other than "2" makes the badge INVISIBLE,
        // which keeps its space in the layout.
        if (productItem.isShortage=="2"){
            ivStockShort.visibility = View.VISIBLE
        }else{
            ivStockShort.visibility = View.INVISIBLE
        }

        val invalidIv = productView.findViewById<ImageView>(R.id.iv_invalid_reason)
        // Each listed reason shows its own badge drawable; NORMAL and any other value fall to else
        // and remove the badge with GONE.
        when (productItem.invalidReason) {
            ProductInvalidReason.STORE_FREEZE -> {
                invalidIv.visibility = View.VISIBLE
                invalidIv.setImageResource(R.drawable.icon_order_good_store_freeze)
            }
            ProductInvalidReason.SALE_FINISH -> {
                invalidIv.visibility = View.VISIBLE
                invalidIv.setImageResource(R.drawable.icon_order_sale_finish)
            }
            ProductInvalidReason.STOCK_SHORT -> {
                invalidIv.visibility = View.VISIBLE
                invalidIv.setImageResource(R.drawable.icon_order_good_stock_short)
            }
            ProductInvalidReason.COMMODITY_SHELVES -> {
                invalidIv.visibility = View.VISIBLE
                invalidIv.setImageResource(R.drawable.icon_order_good_commodity_shelves)
            }
            ProductInvalidReason.STOCK_SMALLER_THAN_MINNUM -> {
                invalidIv.visibility = View.VISIBLE
                invalidIv.setImageResource(R.drawable.icon_order_good_stock_small_than_min_nums)
            }
            else -> invalidIv.visibility = View.GONE
        }

        // Greys all four texts for any reason other than NORMAL, including values the when above
        // hides; no else branch is needed because the row is newly inflated.
        if (productItem.invalidReason != ProductInvalidReason.NORMAL) {
            title.setTextColor(ContextCompat.getColor(itemView.context, R.color.text_sub_title))
            modle.setTextColor(ContextCompat.getColor(itemView.context, R.color.text_sub_title))
            price.setTextColor(ContextCompat.getColor(itemView.context, R.color.text_sub_title))
            numAndValue.setTextColor(ContextCompat.getColor(itemView.context, R.color.text_sub_title))
        }
        val stockCountStr = itemView.resources.getString(R.string.format_stock_count, productItem.store)

        val spannableString = SpannableString(stockCountStr)
        // Colours only the number: the span starts at index 4 and spans as many characters as
        // store has digits. This assumes format_stock_count renders four characters before the
        // count. For example, store = 15 gives the range 4 to 6. If the formatted text is shorter
        // than the end index, setSpan throws.
        spannableString.setSpan(ForegroundColorSpan(Color.parseColor("#D32F2F")), 4, productItem.store.toString().length + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        val stockCount = productView.findViewById<TextView>(R.id.tv_stock_count)


        stockCount.text = spannableString

        productView.findViewById<ImageView>(R.id.iv_stock_short).setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                // Tapping the stock-short badge toggles the stock count between VISIBLE and
                // INVISIBLE; a GONE count also becomes VISIBLE.
                if (productView.findViewById<TextView>(R.id.tv_stock_count).visibility != View.INVISIBLE&&productView.findViewById<TextView>(R.id.tv_stock_count).visibility != View.GONE) {
                    productView.findViewById<TextView>(R.id.tv_stock_count).visibility= View.INVISIBLE
                }else{
                    productView.findViewById<TextView>(R.id.tv_stock_count).visibility= View.VISIBLE
                }
            }
        })
    }

    private fun setRefundStatusView(status: String?) {
        // Null or empty hides the label with INVISIBLE, keeping its space; bind passes "" for any
        // unrecognised refund status.
        if (status.isNullOrEmpty()) {
            containerView.tv_refund_status.visibility = View.INVISIBLE
        } else {
            containerView.tv_refund_status.text = status
            containerView.tv_refund_status.visibility = View.VISIBLE
        }

    }

    @SuppressLint("SetTextI18n")
    override fun bind(b: OrderListItemBean) {
        containerView.tv_store_name.text = b.shopInfo.shopName

        // The listener captures this bind's b, so a recycled holder reports the shop of the order
        // it currently shows.
        containerView.tv_store_name.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (this@OrderItemViewHolder::storeClickListener.isInitialized) {
                    storeClickListener.onClickStore(b.shopInfo.shopId)
                }
            }
        })

        // state.text is a string resource id, resolved here.
        containerView.tv_order_status.text = itemView.resources.getString(b.state.text)

        val itemList = b.orderItemAndPresentList

        val itemListSize = itemList.size

        // Clears rows from the previously bound order, since the init methods only append.
        containerView.layout_products.removeAllViews()
        // Reset because an earlier bind may have hidden the container.
        containerView.layout_products.visibility = View.VISIBLE
        if (itemListSize > 0) {
            itemList.forEach {
                if (it.orderItemList.isNotEmpty()) {
                    it.orderItemList.forEach {
                        initProductView(it)
                    }
                }else{
                    // Any group with an empty orderItemList hides the whole container, including
                    // rows already added from earlier groups.
                    containerView.layout_products.visibility = View.GONE
                }
                // A group with hasPresent "1" but an empty orderPresentList enters this branch and
                // adds nothing.
                if (it.orderPresentList.isNotEmpty()||it.hasPresent=="1") {
                    it.orderPresentList.forEach {
                        initFreebiesView(it)
                    }

                }

            }
        }
        // Refund codes "1", "2" and "3" each map to a fixed label. A null refundInfo or any other
        // code passes "", which hides the label.
        when (b.refundInfo?.refundStatus) {
            "1" -> {
                setRefundStatusView("退款中")
            }

            "2" -> {
                setRefundStatusView("退款成功")
            }

            "3" -> {
                setRefundStatusView("退款失败")
            }

            else -> {
                setRefundStatusView("")
            }

        }
        containerView.tv_count_goods.text = itemView.resources.getString(R.string.format_count_goods, b.countBuyNumber)
        // Orders in the wait-pay state show the format_should_pay prefix; all others show
        // format_total_amount_list. Both colour the amount with color_theme_accent.
        if (b.orderStatus == OrderState.STATURE_WAIT_PAY.code) {
            SpanUtils.with(containerView.tv_store_cost)
                    .append(itemView.resources.getString(R.string.format_should_pay)).setForegroundColor(ContextCompat.getColor(containerView.context, R.color.text_title))
                    .append(formatPrice(b.actualPayment)).setForegroundColor(ContextCompat.getColor(containerView.context, R.color.color_theme_accent))
                    .create()
        } else {
            SpanUtils.with(containerView.tv_store_cost)
                    .append(itemView.resources.getString(R.string.format_total_amount_list)).setForegroundColor(ContextCompat.getColor(containerView.context, R.color.text_title))
                    .append(formatPrice(b.actualPayment)).setForegroundColor(ContextCompat.getColor(containerView.context, R.color.color_theme_accent))
                    .create()
        }
        // A null provider or an empty list hides the bar without clearing it; stale buttons stay
        // hidden until the next non-empty bind removes them first.
        val actions = ListOrderProviderFactory.createStateProvider(b)?.createActions(b)
        if (actions.isNullOrEmpty()) {
            containerView.llayout_order_action.visibility = View.GONE
        } else {
            containerView.llayout_order_action.removeAllViews()
            containerView.llayout_order_action.visibility = View.VISIBLE
            actions.forEach {
                // Inflating against the bar with attachToRoot false resolves the XML params
                // without attaching. The cast requires the layout root to be a TextView, or it
                // throws ClassCastException.
                val actionView = LayoutInflater.from(itemView.context).inflate(R.layout.item_order_list_action, containerView.llayout_order_action, false) as TextView
                // Only actions whose colour is COLOR_ENABLE are disabled; every other button keeps
                // its default enabled state.
                if(it.color==HandActionColor.COLOR_ENABLE){
                    actionView.setEnabled(false)
                }
                actionView.setBackgroundResource(it.color.backGroundColor)
                actionView.setTextColor(ContextCompat.getColor(containerView.context, it.color.textColor))
                actionView.setText(it.action.text)
                actionView.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        if(this@OrderItemViewHolder::orderActionClick.isInitialized){
                            // Passes the holder's position at click time, so it can differ from
                            // the position at bind time if the list has changed since.
                            orderActionClick.onActionClick(it.action, b, adapterPosition)
                        }

                    }
                })
                val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                // Adds a 10dp right margin, converted to pixels, after every button, including the
                // last.
                params.setMargins(0, 0, ScreenUtil.dip2px(itemView.context, 10f), 0)
                containerView.llayout_order_action.addView(actionView, params)
            }
        }
        // The link depends on orderItemCount from the bean, not on how many product rows were
        // actually added.
        if (b.orderItemCount > 2) {
            containerView.tv_collapsing_goods.visibility = View.VISIBLE
            containerView.tv_collapsing_goods.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    if (this@OrderItemViewHolder::viewMoreGoodsListener.isInitialized){
                        // A storeStatus of "0" opens the remaining goods; any other value calls
                        // storeFreeze. On the first path orderSn must be non-null, or !! throws.
                        if (b.shopInfo.storeStatus=="0") run { viewMoreGoodsListener.onViewMoreGoods(b.id, b.orderSn!!) }
                        else viewMoreGoodsListener.storeFreeze()
                    }

                }
            })
        } else {
            containerView.tv_collapsing_goods.visibility = View.GONE
        }
    }
}
