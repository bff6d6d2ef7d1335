/*
 * Binds each sale good in the adapter's list to one row of a data-bound layout: the protection
 * flag, thumbnail, name, formatted price, sales count and a strip of tag views. The base adapter
 * supplies the list, the context, getData and getBinding. onCreateViewHolder inflates the binding
 * that onBindViewHolder then fills, and each bind also registers the row with the base class's
 * item-click handling.
 */
package com.lanvedex.unifySale.classifyGoods

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.fenlatra.base.BaseRecyclerViewAdapter
import com.lanvedex.R
import com.lanvedex.databinding.UnifySaleClassifyGoodsHotAdapterBinding
import com.lanvedex.store.entity.SaleGoodEntity
import com.lanvedex.util.GlideUtils
import com.lanvedex.util.SaleTagHelper
import com.lanvedex.util.formatPrice
import com.lanvedex.util.formatSales

class HotGoodAdapter(context: Context?, dataList: ArrayList<SaleGoodEntity>) :
        BaseRecyclerViewAdapter<SaleGoodEntity>(context, dataList) {
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val holder = viewHolder as ViewHolder
        val data = getData(position)
        // INVISIBLE rather than GONE keeps the flag's space in the layout when it is hidden, so
        // the other views do not shift.
        if (data.isAreaProtect) {
            holder.bd.tvFlagProtect.visibility = View.VISIBLE
        } else {
            holder.bd.tvFlagProtect.visibility = View.INVISIBLE
        }
        GlideUtils.loadImage(holder.itemView, data.original + "?x-oss-process=style/280", holder.bd.sivThumbnail)

        holder.bd.goodName.text = data.name
        holder.bd.tvPrice.text = data.minPrice.formatPrice()

        holder.bd.tvNumber.text = data.totalSales.formatSales()

        // Recycled rows still hold the tag views of their previous item, so the strip is cleared
        // first; without this, tags would pile up across binds.
        holder.bd.layoutPromptTag.removeAllViews()

        if (data.tags == null || data.tags.isEmpty()) {
            holder.bd.layoutPromptTag.visibility = View.GONE
        } else {
            holder.bd.layoutPromptTag.visibility = View.VISIBLE
            for (tag in data.tags!!) {
                // A tag without a type ends the tag list of this item
                if (tag.type.isEmpty()) {
                    break
                }

                val v = SaleTagHelper.createTagView(context, tag)
                // Tags for which the helper returns null are skipped, so the strip can end up
                // empty yet still be visible.
                v?.let {
                    holder.bd.layoutPromptTag.addView(it)
                }
            }
        }
        // Ties the row to this position so the base adapter's click listener receives the item at
        // that index.
        super.setOnItemClickListener(holder.itemView, position)
        // Applies pending binding changes at once instead of on the next frame, so the row is
        // complete when it is measured.
        holder.bd.executePendingBindings()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val bd = getBinding<UnifySaleClassifyGoodsHotAdapterBinding>(R.layout.unify_sale_classify_goods_hot_adapter, parent)
        return ViewHolder(bd)
    }

    class ViewHolder(var bd: UnifySaleClassifyGoodsHotAdapterBinding) : RecyclerView.ViewHolder(bd.root) {
    }
}
