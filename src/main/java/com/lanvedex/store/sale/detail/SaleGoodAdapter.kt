/*
 * Binds a list of sale goods into RecyclerView rows, each built from the item_sale_good_info
 * layout through the base adapter's getBinding. onCreateViewHolder wraps that binding in
 * ViewHolder. onBindViewHolder fills the thumbnail, remaining stock, protection flag, name, price,
 * sales count and promotion tags from the entry at that position. setGoodTags rebuilds the tag
 * views on every bind, so a recycled row never keeps tags from an earlier entry.
 */
package com.lanvedex.store.sale.detail

import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.google.android.flexbox.FlexboxLayout
import com.fenlatra.base.BaseRecyclerViewAdapter
import com.lanvedex.R
import com.lanvedex.data.entity.store.PromotionTagEntity
import com.lanvedex.databinding.ItemSaleGoodInfoBinding
import com.lanvedex.store.entity.SaleGoodEntity
import com.lanvedex.util.GlideUtils
import com.lanvedex.util.SaleTagHelper
import com.lanvedex.util.formatPrice

class SaleGoodAdapter(context: Context?, dataList: ArrayList<SaleGoodEntity>) : BaseRecyclerViewAdapter<SaleGoodEntity>(context, dataList) {

    /**
     * Holds the generated binding so each bind reaches the row's views without looking them up by
     * id.
     */
    class ViewHolder(var bd: ItemSaleGoodInfoBinding) : RecyclerView.ViewHolder(bd.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val bd = getBinding<ItemSaleGoodInfoBinding>(R.layout.item_sale_good_info, parent)
        return ViewHolder(bd)
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // The cast relies on onCreateViewHolder returning this ViewHolder for every view type; any
        // other holder would throw ClassCastException here.
        viewHolder as ViewHolder
        val data = getData(position)
        // A style query is appended to the original image URL before loading, so "a.jpg" is
        // requested as "a.jpg?x-oss-process=style/280".
        GlideUtils.loadImage(viewHolder.itemView, "${data.original}?x-oss-process=style/280", viewHolder.bd.sivThumbnail)
        viewHolder.bd.tvNumberOnly.text = "剩余${data.remainingNum}${data.unit}"
        if (data.isAreaProtect) {
            viewHolder.bd.tvFlagProtect.visibility = View.VISIBLE
        } else {
            // INVISIBLE rather than GONE keeps the flag's space in the layout, and the branch
            // below reads this visibility back.
            viewHolder.bd.tvFlagProtect.visibility = View.INVISIBLE

        }
        viewHolder.bd.goodName.text = data.name
        viewHolder.bd.tvPrice.text = formatPrice(data.price)
        if (viewHolder.bd.tvFlagProtect.visibility == View.INVISIBLE) {
            // Counts from 0 to 9999 are shown in full; any other value is shown in units of ten
            // thousand using integer division, so 25000 becomes "2万+".
            if (0L <= data.totalSales && 9999 >= data.totalSales) {
                viewHolder.bd.tvNumber.text = context.resources.getString(R.string.format_sale_amount, data.totalSales.toString())
            } else {
                viewHolder.bd.tvNumber.text = context.resources.getString(R.string.format_sale_amount, "${data.totalSales / 10000}万+")
            }
        } else {
            if (0L <= data.totalSales && 9999 >= data.totalSales) {
                viewHolder.bd.tvNumber.text = context.resources.getString(R.string.format_sale_amount, data.totalSales.toString())
            } else {
                viewHolder.bd.tvNumber.text = context.resources.getString(R.string.format_sale_amount, "${data.totalSales / 10000}万+")
            }
        }

        val tagLayout = viewHolder.bd.layoutPromptTag
        setGoodTags(tagLayout, data.tags)
        // Passes the row view and its position to the base adapter's click handling on every bind.
        super.setOnItemClickListener(viewHolder.itemView, position)
        // Applies pending binding changes now instead of waiting for the next frame.
        viewHolder.bd.executePendingBindings()
    }

    private fun setGoodTags(layoutPromptTag: FlexboxLayout, tags: List<PromotionTagEntity>) {
        // Clearing first stops tags from an earlier binding of a recycled row from piling up.
        layoutPromptTag.removeAllViews()
        if (tags.isEmpty()) {
            layoutPromptTag.visibility = View.GONE
            return
        } else {
            layoutPromptTag.visibility = View.VISIBLE
        }
        for (tag in tags) {
            // An empty type ends the loop, so no tag after it is shown, even one that has a type;
            // tags before it stay.
            if (tag.type.isEmpty()) break
            layoutPromptTag.addView(SaleTagHelper.createTagView(context, tag))
        }
    }
}
