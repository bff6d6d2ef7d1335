/*
 * Shows classification names in a RecyclerView list and marks the selected entry with a visible
 * tag icon and a highlight text color. Selection is held in each ClassifyGood's isSelected flag,
 * and setSelected rewrites those flags and redraws every row.
 */
package com.lanvedex.unifySale

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.fenlatra.base.BaseRecyclerViewAdapter
import com.lanvedex.R
import com.lanvedex.databinding.UnifySaleActivityGoodClassifyTitleAdapterBinding
import com.lanvedex.unifySale.entity.ClassifyGood

import java.util.ArrayList

class ClassifyTitleAdapter(context: Context, dataList: ArrayList<ClassifyGood>) :
    BaseRecyclerViewAdapter<ClassifyGood>(context, dataList) {

    /**
     * Index 0 is the normal text color and index 1 is the highlight color for the selected row.
     */
    private val color = arrayOf(Color.parseColor("#333333"), Color.parseColor("#D0AD6C"))

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val holder = viewHolder as ViewHolder
        val data = getData(position)
        holder.bd.tvName.text = data.classifyName
        if (data.isSelected) {
            holder.bd.ivTag.visibility = View.VISIBLE
            holder.bd.tvName.setTextColor(color[1])
        } else {
            holder.bd.ivTag.visibility = View.GONE
            holder.bd.tvName.setTextColor(color[0])
        }
        // Registers the base adapter's click handling for this row, using the position current at
        // bind time.
        super.setOnItemClickListener(holder.itemView, position)
        holder.bd.executePendingBindings()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding =
            getBinding(R.layout.unify_sale_activity_good_classify_title_adapter, parent) as UnifySaleActivityGoodClassifyTitleAdapterBinding
        return ViewHolder(binding)
    }

    class ViewHolder(var bd: UnifySaleActivityGoodClassifyTitleAdapterBinding) :
        RecyclerView.ViewHolder(bd.root) {
    }

    /**
     * Leaves only the item at index selected. For three items and index 1 the flags become false,
     * true, false, and an index outside the list clears them all.
     */
    fun setSelected(index: Int) {
        for (i in list.indices) {
            list[i].isSelected = i == index
        }
        notifyDataSetChanged()
    }
}
