/*
 * Shows one ChooseTypeEntity row with its name, count and second name as text. A tap on the filter
 * icon is passed to a FilterListener if the owner has set one.
 */
package com.lanvedex.main.category.holder

import android.view.View
import com.lanvedex.R
import com.lanvedex.adapter.BaseViewHolder
import com.lanvedex.data.entity.category.ChooseTypeEntity
import kotlinx.android.synthetic.main.layout_item_choose_type.*

class ChooseTypeViewHolder(itemView: View) : BaseViewHolder<ChooseTypeEntity>(itemView) {
    interface FilterListener{
        fun onFilter()
    }

    companion object {
        const val LAYOUT = R.layout.layout_item_choose_type
    }

    private lateinit var filterListener: FilterListener

    fun setFilterListener(listener: FilterListener) {
        filterListener = listener
    }

    override fun bind(element: ChooseTypeEntity) {
        tv_desc.text = element.name
        tv_count.text = element.count.toString()
        tv_title_second.text = element.secondName
        iv_filter.setOnClickListener {
            // The isInitialized check makes a tap do nothing when no listener was set, instead of
            // throwing UninitializedPropertyAccessException.
            if (::filterListener.isInitialized) filterListener.run { onFilter() }
        }
    }
}
