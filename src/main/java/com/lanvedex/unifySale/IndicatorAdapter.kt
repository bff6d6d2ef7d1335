/*
 * Draws one indicator view per Boolean in the list, using that Boolean as the view's selected
 * state, and setSelected moves the single true value and redraws every row.
 */
package com.lanvedex.unifySale

import android.content.Context
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.fenlatra.base.BaseRecyclerViewAdapter
import com.lanvedex.R
import com.lanvedex.databinding.AdapterIndicatorBinding

import java.util.ArrayList

class IndicatorAdapter(context: Context?, dataList: ArrayList<Boolean>) :
    BaseRecyclerViewAdapter<Boolean>(context, dataList) {
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val holder = viewHolder as ViewHolder
        val data = getData(position)
        // The stored Boolean is written directly to the view's selected state.
        holder.bd.viewIndicator.isSelected = data
        super.setOnItemClickListener(holder.itemView, position)
        holder.bd.executePendingBindings()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = getBinding(R.layout.adapter_indicator, parent) as AdapterIndicatorBinding
        return ViewHolder(binding)
    }

    class ViewHolder(var bd: AdapterIndicatorBinding) : RecyclerView.ViewHolder(bd.root)

    /**
     * Overwrites the list elements themselves. With four entries and index 2 the list becomes
     * false, false, true, false, and any index outside the list leaves all of them false.
     */
    fun setSelected(index: Int) {
        for (i in 0 until list.size) {
            list[i] = i == index
        }
        notifyDataSetChanged()
    }

}
