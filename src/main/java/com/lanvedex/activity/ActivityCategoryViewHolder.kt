/*
 * Binds the category row of the message list, whose layout is given by LAYOUT.
 */
package com.lanvedex.activity

import android.view.View

import com.lanvedex.R
import com.lanvedex.adapter.BaseViewHolder

/**
 *
 * activity[ACTIVITY]类目-viewHolder
 */
class ActivityCategoryViewHolder(itemView: View)
    : BaseViewHolder<ActivityCategory>(itemView) {

    override fun bind(element: ActivityCategory) {

    }

    companion object {
        /**
         * Layout resource id for this row type.
         */
        const val LAYOUT: Int = R.layout.item_activity_category
    }
}
