/*
 * Binds a list of StoreEntity items into RecyclerView rows that reuse the search-store row layout
 * and view holder. Click handling for each row is passed to the base adapter by position.
 */
package com.lanvedex.main.index.recommendShop

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.fenlatra.base.BaseRecyclerViewAdapter
import com.lanvedex.R
import com.lanvedex.main.category.entity.StoreEntity
import com.lanvedex.main.index.listener.ClickRecommendStoreListener
import com.lanvedex.search.viewholder.SearchStoreViewHolder

import java.util.ArrayList

class RecommendShopAdapter(context: Context?, dataList: ArrayList<StoreEntity>) : BaseRecyclerViewAdapter<StoreEntity>(context, dataList) {

    /**
     * Declared lateinit, so reading it before it is assigned throws
     * UninitializedPropertyAccessException; nothing in this class reads it.
     */
    lateinit var clickListener: ClickRecommendStoreListener

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return SearchStoreViewHolder(LayoutInflater.from(context).inflate(R.layout.item_search_store_2, parent, false))
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder creates a SearchStoreViewHolder for every
        // viewType.
        val holderRcmd: SearchStoreViewHolder = viewHolder as SearchStoreViewHolder
        holderRcmd.bind(getData(position))
        val itemView = holderRcmd.itemView
        super.setOnItemClickListener(itemView, position)
    }

}
