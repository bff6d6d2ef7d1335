/*
 * Binds one store block of the order confirmation list: store name and logo, one inflated goods
 * row per cart item, and a price summary. The store-name edit field gets a single forwarding
 * TextWatcher in init, so the owner can assign textWatcher at any time, and every later edit to
 * the field, including one made by code, reaches it.
 */
package com.lanvedex.cart.settle.viewholder

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.lanvedex.R
import com.lanvedex.adapter.BaseViewHolder
import com.lanvedex.data.entity.cart.CartStore
import com.lanvedex.data.utils.DataParser
import com.lanvedex.widget.imageview.RoundImageView
import com.lanvedex.widget.textview.edittext.ClearEditText

class OrderStoreViewHolder(itemView: View) : BaseViewHolder<CartStore>(itemView) {

    companion object {
        const val LAYOUT = R.layout.item_confirm_order_store
    }

    /**
     * Optional; while it is unassigned, edits in the field are dropped by the forwarding watcher
     * instead of throwing.
     */
    lateinit var textWatcher: TextWatcher

    init {
        // Added once per holder, not on each bind, and forwards to the outer watcher only once it
        // has been assigned
        containerView.findViewById<ClearEditText>(R.id.cet_store_name).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (this@OrderStoreViewHolder::textWatcher.isInitialized) {
                    textWatcher.afterTextChanged(s)
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                if (this@OrderStoreViewHolder::textWatcher.isInitialized) {
                    textWatcher.beforeTextChanged(s, start, count, after)
                }
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (this@OrderStoreViewHolder::textWatcher.isInitialized) {
                    textWatcher.onTextChanged(s, start, before, count)
                }
            }

        })
    }

    override fun bind(element: CartStore) {
        containerView.findViewById<TextView>(R.id.tv_store_name).text = element.storeName

        val layout = containerView.findViewById<LinearLayout>(R.id.ll_goods)
        // Holders are reused, so rows from the previously bound store are cleared first; without
        // this the goods rows would pile up.
        layout.removeAllViews()

        element.lbCartVoList.forEach {
            // Inflated without a parent, so layout params on the row's root are ignored and
            // addView applies the container's defaults.
            val item = View.inflate(itemView.context, R.layout.item_confirm_order_goods, null)
            layout.addView(item)

            // Only the first parsed image URL is shown; with an empty list the newly inflated row
            // keeps its layout's default thumbnail.
            val urlList = DataParser.parseImage(it.pic)
            if (urlList.isNotEmpty()) {
                Glide.with(itemView).load(urlList[0]).into(item.findViewById<ImageView>(R.id.iv_thumbnail))
            }
            item.findViewById<TextView>(R.id.tv_title).text = it.goodsTitle
            item.findViewById<TextView>(R.id.tv_price).text = itemView.resources.getString(R.string.format_price, it.cost)
            item.findViewById<TextView>(R.id.tv_count).text = itemView.resources.getString(R.string.format_count, it.num)
        }

        // The summary format receives item count and total price, then three float arguments fixed
        // at 0f.
        containerView.findViewById<TextView>(R.id.tv_summary).text =
                itemView.resources.getString(
                        R.string.confirm_order_summary,
                        element.goodTotalAmount,
                        element.goodTotalPrice,
                        0f,
                        0f,
                        0f
                )
        containerView.findViewById<TextView>(R.id.tv_count_goods).text = itemView.resources.getString(R.string.format_count_goods, element.goodTotalAmount)
        containerView.findViewById<TextView>(R.id.tv_store_cost).text = itemView.resources.getString(R.string.format_price, element.goodTotalPrice)

        // The logo is loaded on every bind, so Glide replaces whatever a reused holder showed
        // before.
        Glide.with(itemView).load(element.storeLogo).into(containerView.findViewById<RoundImageView>(R.id.riv_store_logo))
    }
}
