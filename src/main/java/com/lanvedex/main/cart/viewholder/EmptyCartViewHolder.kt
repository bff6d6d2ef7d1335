/*
 * Placeholder row bound to an EmptyEntity, whose fields are never read. Its only behaviour is a
 * shop button that calls onClickGoShop on readyShopClickListener.
 */
package com.lanvedex.main.cart.viewholder

import android.view.View
import android.widget.TextView

import com.lanvedex.R
import com.lanvedex.adapter.BaseViewHolder
import com.lanvedex.libcommon.utils.DebouncedClickPredictor
import com.lanvedex.main.cart.entity.EmptyEntity

/**
 * 购物车空数据item
 */
class EmptyCartViewHolder(itemView: View) : BaseViewHolder<EmptyEntity>(itemView) {
    companion object {
        @JvmField
        val LAYOUT = R.layout.layout_empty_cart
    }

    lateinit var readyShopClickListener: ReadyShopClickListener
    override fun bind(element: EmptyEntity) {
        // The debounce check runs before the listener check. An unset readyShopClickListener makes
        // the tap a no-op rather than a crash.
        containerView.findViewById<TextView>(R.id.tv_ready_shop).setOnClickListener { if(DebouncedClickPredictor.shouldDoClick(containerView.findViewById<TextView>(R.id.tv_ready_shop))){ if (this::readyShopClickListener.isInitialized) readyShopClickListener.onClickGoShop() } }
    }

    interface ReadyShopClickListener {
        fun onClickGoShop()
    }
}
