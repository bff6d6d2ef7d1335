/*
 * Holder for a store row of the evaluation list, inflated from LAYOUT; bind currently reads
 * nothing from the item, so the row shows only its layout.
 */
package com.lanvedex.mine.order.evaluate.viewholder

import android.view.View
import com.lanvedex.R
import com.lanvedex.adapter.BaseViewHolder
import com.lanvedex.mine.order.evaluate.entity.EvaluateStoreItem

class EvaluateStoreViewHolder(itemView: View) :
        BaseViewHolder<EvaluateStoreItem>(itemView) {
    override fun bind(element: EvaluateStoreItem) {

    }

    companion object {
        const val LAYOUT = R.layout.item_evaluate_store
    }
}
