/*
 * Holds one Store row in the followed-store list. LAYOUT is exposed as a plain static field
 * through @JvmField and names the item layout resource.
 */
package com.lanvedex.mine.followstore

import android.view.View
import com.lanvedex.R
import com.lanvedex.adapter.BaseViewHolder
import com.lanvedex.data.entity.store.Store

class FollowStoreViewHolder(itemView: View): BaseViewHolder<Store>(itemView) {
    companion object {
        @JvmField
        val LAYOUT = R.layout.item_follow_store
    }

    override fun bind(element: Store) {

    }
}
