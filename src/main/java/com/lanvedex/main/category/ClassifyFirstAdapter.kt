/*
 * Adapter for the first-level classify list. Each row shows a class name, with its indicator and
 * text styled by the item's isSelected flag, and clicks are routed through the base adapter's item
 * click handling.
 */
package com.lanvedex.main.category

import android.content.Context
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.fenlatra.base.BaseRecyclerViewAdapter
import com.lanvedex.R
import com.lanvedex.data.entity.category.ClassifyEntityFirst
import com.lanvedex.databinding.ClassifyFirstAdapterBinding

import java.util.ArrayList

class ClassifyFirstAdapter(context: Context, list: ArrayList<ClassifyEntityFirst>) : BaseRecyclerViewAdapter<ClassifyEntityFirst>(context, list) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding: ClassifyFirstAdapterBinding = getBinding(R.layout.classify_first_adapter, parent)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever returns this ViewHolder type.
        viewHolder as ViewHolder
        val info = getData(position)
        viewHolder.bd.tvName.text = info.className
        // The same flag drives both the side tag and the name, so the two always match.
        viewHolder.bd.viewTag.isSelected = info.isSelected
        viewHolder.bd.tvName.isSelected = info.isSelected
        // The click target is the row root, registered with this position each time the row is
        // rebound.
        super.setOnItemClickListener(viewHolder.bd.layoutRoot, position)
        // Applies the bindings now instead of on the next frame, so a recycled row does not
        // briefly show the old item.
        viewHolder.bd.executePendingBindings()
    }

    /**
     * Holds the row's binding so onBindViewHolder can reach the views without lookups.
     */
    inner class ViewHolder(bd: ClassifyFirstAdapterBinding) : RecyclerView.ViewHolder(bd.root){
        internal var bd = bd
    }
}
