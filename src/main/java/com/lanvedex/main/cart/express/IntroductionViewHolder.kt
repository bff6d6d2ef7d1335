/*
 * Row for the String placeholder in the express list; it only supplies its LAYOUT and ignores the
 * bound string.
 */
package com.lanvedex.main.cart.express

import android.view.View
import com.lanvedex.R
import com.lanvedex.adapter.BaseViewHolder

class IntroductionViewHolder(itemView: View) : BaseViewHolder<String>(itemView) {
    companion object {
        const val LAYOUT = R.layout.item_express_introduction
    }

    override fun bind(element: String) {
        // Static introduction layout, nothing to bind.
    }

}
