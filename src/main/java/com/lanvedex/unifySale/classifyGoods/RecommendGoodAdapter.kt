/*
 * Shows a header followed by rows of sale goods. The header holds a title, a description and a
 * horizontal row of hot goods built with HotGoodAdapter. getItemCount, getItemViewType and
 * onCreateViewHolder all treat position 0 as the header (view type 0) and every other position as
 * a goods row (type 1), and onBindViewHolder maps a row back to its data by subtracting one.
 * setHeaderData stores the header state in fields and refreshes only position 0, so the header
 * changes without rebinding the goods.
 */
package com.lanvedex.unifySale.classifyGoods

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.fenlatra.base.BaseRecyclerViewAdapter
import com.lanvedex.R
import com.lanvedex.databinding.UnifySaleClassifyGoodsRecommendAdapterBinding
import com.lanvedex.databinding.UnifySaleClassifyGoodsRecommendAdapterHeaderBinding
import com.lanvedex.store.entity.SaleGoodEntity
import com.lanvedex.util.GlideUtils
import com.lanvedex.util.LBRouter
import com.lanvedex.util.SaleTagHelper
import com.lanvedex.util.formatPrice
import com.lanvedex.util.formatSales

class RecommendGoodAdapter(context: Context?, dataList: ArrayList<SaleGoodEntity>) : BaseRecyclerViewAdapter<SaleGoodEntity>(context, dataList) {
    /**
     * Filled in by setHeaderData and shown only when classifyPosition is not -1.
     */
    private var dec: String? = null
    private var classifyName: String? = null

    // Position 0 is the header; list items are shifted by one
    override fun getItemCount(): Int {
        // With three goods the count is 4: the header at 0 and the goods at 1..3. An empty list
        // still gives 1, so the header is always shown.
        return list.size + 1
    }

    class ViewHolder(var bd: UnifySaleClassifyGoodsRecommendAdapterBinding) : RecyclerView.ViewHolder(bd.root)
    class HeaderViewHolder(var bd: UnifySaleClassifyGoodsRecommendAdapterHeaderBinding) : RecyclerView.ViewHolder(bd.root)

    /**
     * -1 hides the header's title and description and gives the recommend title its own colour;
     * any other value shows them and picks the description colour.
     */
    private var classifyPosition = -1
    private var hotGoodsList: ArrayList<SaleGoodEntity>? = null
    /**
     * The description colours are cycled by classifyPosition; for example, position 4 gives 4 % 3
     * = 1, the second colour.
     */
    private val color = arrayOf(Color.parseColor("#B68B48"), Color.parseColor("#A9D07E"), Color.parseColor("#52928D"))

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        if (getItemViewType(position) == 0) {
            val holder = viewHolder as HeaderViewHolder
            holder.bd.let {
                if (classifyPosition == -1) {
                    it.tvTitle.visibility = View.GONE
                    it.tvDesc.visibility = View.GONE
                    it.tvRecommendTitle.setTextColor(Color.parseColor("#D9B674"))
                } else {
                    it.tvTitle.visibility = View.VISIBLE
                    it.tvDesc.visibility = View.VISIBLE
                    it.tvTitle.text = "${classifyName}放肆购"
                    it.tvDesc.text = dec

                    // The colour follows the position stored by setHeaderData.
                    it.tvDesc.setTextColor(color[classifyPosition % 3])
                    it.tvRecommendTitle.setTextColor(Color.parseColor("#333333"))
                }
            }

            // A new HotGoodAdapter and layout manager are created on every header bind, so a list
            // passed to setHeaderData shows on the next bind. Setting the adapter to null when
            // there are no hot goods stops a recycled header from keeping an earlier row.
            if (hotGoodsList != null && hotGoodsList!!.isNotEmpty()) {
                val adapter = HotGoodAdapter(context, hotGoodsList!!)
                // One span in horizontal orientation lays the hot goods out as a single scrolling
                // row.
                holder.bd.rcvHotSale.layoutManager = StaggeredGridLayoutManager(1, RecyclerView.HORIZONTAL)
                holder.bd.rcvHotSale.adapter = adapter
                adapter.setOnItemClickListener(object : OnItemClickListener<SaleGoodEntity> {
                    override fun onItemClick(position: Int, data: SaleGoodEntity) {
                        // Clicking a hot good opens the goods detail screen for that good's id.
                        LBRouter.navigateToGoodsDetail(context, data.id, null)
                    }
                })
            } else {
                holder.bd.rcvHotSale.adapter = null
            }
            holder.bd.executePendingBindings()
        } else {
            val holder = viewHolder as ViewHolder
            // For example, adapter position 1 reads list item 0.
            val index =  position - 1
            val data = getData(index)
            // INVISIBLE keeps the flag's layout space when it is hidden, as in HotGoodAdapter.
            if (data.isAreaProtect) {
                holder.bd.tvFlagProtect.visibility = View.VISIBLE
            } else {
                holder.bd.tvFlagProtect.visibility = View.INVISIBLE
            }
            // The thumbnail URL gets the same suffix as in HotGoodAdapter, but is loaded through
            // loadTopCornerRect with the item view's context.
            GlideUtils.loadTopCornerRect(holder.itemView.context, data.original + "?x-oss-process=style/280", holder.bd.sivThumbnail)

            holder.bd.goodName.text = data.name
            holder.bd.tvPrice.text = data.minPrice.formatPrice()

            holder.bd.tvNumber.text = data.totalSales.formatSales()
            // Clears tag views left from the item this row was previously bound to.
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
                    v?.let {
                        holder.bd.layoutPromptTag.addView(it)
                    }
                }
            }
            // Passes the list index, not the adapter position, so the click listener gets the same
            // item that getData returned.
            super.setOnItemClickListener(holder.itemView, index)
            holder.bd.executePendingBindings()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Only position 0 has view type 0, so exactly one header binding is inflated, and
        // onBindViewHolder casts it as HeaderViewHolder.
        return if (viewType == 0) {
            val bd = getBinding<UnifySaleClassifyGoodsRecommendAdapterHeaderBinding>(R.layout.unify_sale_classify_goods_recommend_adapter_header, parent)
            HeaderViewHolder(bd)
        } else {
            val bd = getBinding<UnifySaleClassifyGoodsRecommendAdapterBinding>(R.layout.unify_sale_classify_goods_recommend_adapter, parent)
            ViewHolder(bd)
        }
    }

    /**
     * All four values are stored before notifyItemChanged(0), because the header bind reads them
     * from the fields and not from the arguments.
     */
    fun setHeaderData(hotGoodsList: ArrayList<SaleGoodEntity>?, position: Int, classifyName: String?, dec: String?) {
        this.hotGoodsList = hotGoodsList
        classifyPosition = position
        this.classifyName = classifyName
        this.dec = dec
        notifyItemChanged(0)
    }

    /**
     * This must stay in step with onCreateViewHolder and the casts in onBindViewHolder; a mismatch
     * would make a cast throw ClassCastException.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == 0) {
            0
        } else {
            1
        }
    }


}
