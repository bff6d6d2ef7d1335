/*
 * Holds the store row of the evaluation list and its layout resource. Its bind reads nothing from
 * the EvaluateStoreItem and sets no views.
 */
package com.lanvedex.mine.order.evaluate.mulit.viewholder

import android.view.View
import com.lanvedex.R
import com.lanvedex.adapter.BaseViewHolder
import com.lanvedex.mine.order.evaluate.entity.EvaluateStoreItem

class EvaluateStoreViewHolder(itemView: View) : BaseViewHolder<EvaluateStoreItem>(itemView) {

    companion object {
        const val LAYOUT = R.layout.item_evaluate_store
    }

    override fun bind(element: EvaluateStoreItem) {
    }

}
