/*
 * Adapter that feeds store rows built by StoreNewViewHolder and hands each one the shared click
 * listener. setData rebuilds the backing list and, for two or more stores, pads it with an extra
 * copy of the last store at the front and of the first store at the end.
 */
package com.lanvedex.main.index.adapter

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.lanvedex.data.entity.home.HomeStoreEntity
import com.lanvedex.util.addLast

class StoreNewAdapter : RecyclerView.Adapter<StoreNewViewHolder>() {

    var listener: ItemClickListener? = null

    val dataList = mutableListOf<HomeStoreEntity>()

    override fun getItemCount() = if (dataList.isEmpty()) 0 else dataList.size

    fun setData(list: List<HomeStoreEntity>) {
        dataList.clear()
        if (list.isEmpty()) {
            notifyDataSetChanged()
            return
        }
        // A single store is not padded, so the adapter shows exactly one row.
        if (list.size == 1) {
            dataList.addAll(list)
            notifyDataSetChanged()
            return
        }
        // For stores A, B, C the list becomes C, A, B, C, A, so getItemCount is the input size
        // plus two.
        dataList.addLast(list.last())
        dataList.addAll(list)
        dataList.add(list.first())
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: StoreNewViewHolder, position: Int) {
        val item = dataList[position]
        holder.bind(item, listener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StoreNewViewHolder {
        return StoreNewViewHolder.create(parent)
    }
}
