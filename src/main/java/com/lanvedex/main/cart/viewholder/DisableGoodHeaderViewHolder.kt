/*
 * Header row above the unavailable goods. bind shows the count from element.number in the
 * text_disable_good string. It also wires the clear-all button to
 * deleteGoodsListener.deleteDisableGoods(), which takes no arguments, after an isInitialized and
 * debounce check.
 */
package com.lanvedex.main.cart.viewholder

import android.view.View
import android.widget.TextView

import com.lanvedex.R
import com.lanvedex.adapter.BaseViewHolder
import com.lanvedex.libcommon.utils.DebouncedClickPredictor
import com.lanvedex.main.cart.entity.DisableHeaderEntity
import com.lanvedex.main.cart.listener.CollectDisableGoodsListener
import com.lanvedex.main.cart.listener.DeleteDisableGoodsListener

/**
 * 失效商品ViewHolder
 */
class DisableGoodHeaderViewHolder(itemView: View) : BaseViewHolder<DisableHeaderEntity>(itemView) {
    companion object {
        @JvmField
        val LAYOUT = R.layout.item_disable_header
    }

    lateinit var deleteGoodsListener: DeleteDisableGoodsListener
    lateinit var collectDisableGoodsListener: CollectDisableGoodsListener
    override fun bind(element: DisableHeaderEntity) {
        val view = containerView.findViewById<TextView>(R.id.tv_number_disable)
        view.text = itemView.resources.getString(R.string.text_disable_good, element.number)
        // With no deleteGoodsListener assigned, the tap is ignored instead of throwing.
        containerView.findViewById<TextView>(R.id.tv_clear_all).setOnClickListener { if (this::deleteGoodsListener.isInitialized &&  DebouncedClickPredictor.shouldDoClick(itemView.findViewById<View>(com.lanvedex.android.R.id.tv_clear_all))) deleteGoodsListener.deleteDisableGoods() }
    }
}
