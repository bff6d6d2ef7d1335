/*
 * Binds favorite items from a search result into rows showing an image, a protection flag, the
 * name, a favorite count, and either promotion tags with a minimum price or an invalid marker. The
 * base adapter supplies binding inflation, the data lookup and item click wiring, and this class
 * fills in each row. Rows are recycled, so each branch sets every view's visibility one way or the
 * other, and the tag container is emptied before it is refilled.
 */
package com.lanvedex.mine.mineFavorite.search

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexboxLayout
import com.fenlatra.base.BaseRecyclerViewAdapter
import com.lanvedex.R
import com.lanvedex.data.entity.mine.MineFavorite
import com.lanvedex.data.entity.store.PromotionTagEntity
import com.lanvedex.databinding.MineFavoriteSearchListAdapterBinding
import com.lanvedex.util.GlideUtils
import com.lanvedex.util.SaleTagHelper
import com.lanvedex.util.formatPrice

class SearchFavoriteListAdapter(context: Context?, dataList: ArrayList<MineFavorite>) : BaseRecyclerViewAdapter<MineFavorite>(context, dataList) {

    private var mListener: OnClickCouponListener<MineFavorite>? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val bd = getBinding(R.layout.mine_favorite_search_list_adapter, parent) as MineFavoriteSearchListAdapterBinding
        return ViewHolder(bd)
    }

    fun setOnClickDeleteListener(listener: OnClickCouponListener<MineFavorite>?) {
        this.mListener = listener
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val holder = viewHolder as ViewHolder
        val entity = getData(position)

        GlideUtils.loadImage(context, "${entity.original}?x-oss-process=style/840", holder.bd.ivGood)
        // INVISIBLE rather than GONE keeps the flag's space, so the row layout does not shift
        // between protected and unprotected items.
        if (entity.isAreaProtect) holder.bd.tvFlagProtect.visibility = View.VISIBLE else holder.bd.tvFlagProtect.visibility = View.INVISIBLE
        holder.bd.tvName.text = entity.name
        // A count of zero or less hides the label. A count of 12 shows "12" followed by the fixed
        // suffix.
        if (entity.collectionQuantity > 0) {
            holder.bd.tvNum.visibility = View.VISIBLE
            holder.bd.tvNum.text = "${entity.collectionQuantity}人收藏"
        } else holder.bd.tvNum.visibility = View.INVISIBLE
        // A recycled holder still holds the tag views of the item it showed last, so the container
        // is cleared before either branch runs; without this, tags would pile up across binds.
        holder.bd.layoutPromptTag.removeAllViews()

        // An invalid item hides the tags and price and shows the invalid label. The price is
        // INVISIBLE rather than GONE, so its space is kept.
        if (entity.isInvalid) {
            holder.bd.layoutPromptTag.visibility = View.GONE
            holder.bd.tvInvalid.visibility = View.VISIBLE
            holder.bd.tvPrice.visibility = View.INVISIBLE
        } else {
            holder.bd.tvInvalid.visibility = View.GONE
            holder.bd.layoutPromptTag.visibility = View.VISIBLE
            setGoodTags(holder.bd.layoutPromptTag, entity.tags)
            holder.bd.tvPrice.visibility = View.VISIBLE
            holder.bd.tvPrice.text = entity.minPrice.formatPrice()
        }

        // Passes the position of this bind to the base class's item click handling for the content
        // area.
        super.setOnItemClickListener(holder.bd.layoutContent, position)
        holder.bd.executePendingBindings()
    }

    /**
     * Adds one tag view per tag, in list order. An empty list leaves the container visible but
     * empty.
     */
    private fun setGoodTags(layoutPromptTag: FlexboxLayout, tags: List<PromotionTagEntity>) {
        tags.forEach {
            // Skips a tag without a type and goes on with the next one
            if (it.type.isEmpty()) return@forEach

            layoutPromptTag.addView(SaleTagHelper.createTagView(context, it))
        }
    }

    class ViewHolder(var bd: MineFavoriteSearchListAdapterBinding) : RecyclerView.ViewHolder(bd.root)

    interface OnClickCouponListener<T> {
        fun onDelete(position: Int, data: T)
    }
}
